/*
 * Turns a request into one ReportRecord per kid id, filling each from the request's options, its
 * shared fields and its payload; the class also creates new ReportRequest objects.
 */
package app.report;

import entries.Record;
import entries.RecordHelper;
import entries.RecordWriter;

import factory.BaseFactory;

import java.util.Collection;
import java.util.LinkedList;

import model.ReportRequest;

import reports.ReportRecord;

import request.Request;

public class ReportCollector extends BaseFactory {

	@Override
	public Collection<Record> collect(Request req) {
		Collection<Record> items = new LinkedList<Record>();
		for (String kidId : req.getKidIds()) {
			ReportRecord record = new ReportRecord();
			// The cast assumes only ReportRequest instances reach collect; an empty kid id list
			// returns an empty collection without ever casting.
			ReportRequest request = (ReportRequest) req;
			RecordHelper.applyOptions(record, request.getOptions());
			RecordHelper.fill(req, record, kidId);
			RecordWriter.write(request.getPayload(), record);
			items.add(record);
			// The source is set after the record is added, and since the list holds the same
			// object, the stored record still sees it.
			record.setSource(req.getSource());
		}
		return items;
	}

	@Override
	public ReportRequest create() {
		return new ReportRequest();
	}
}
