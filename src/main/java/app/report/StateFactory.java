/*
 * Overrides create so that each call returns a newly constructed StateData.
 */
package app.report;

import factory.BaseFactory;

import model.StateData;

public class StateFactory extends BaseFactory {

	@Override
	public StateData create() {
		return new StateData();
	}

}
