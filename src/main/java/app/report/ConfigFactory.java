/*
 * Overrides create so that each call returns a newly constructed ConfigData.
 */
package app.report;

import factory.BaseFactory;

import model.ConfigData;

public class ConfigFactory extends BaseFactory {

	@Override
	public ConfigData create() {
		return new ConfigData();
	}

}
