/*
 * Overrides the base factory's create to return a new ReportRecord on each call.
 */
package app.factory;

import app.base.BaseFactory;
import app.model.ReportRecord;

public class ScreenFactory extends BaseFactory {

    @Override
    public ReportRecord create() {
        return new ReportRecord();
    }

}
