/*
 * Action that hands its ConversionEvent to the context's sender and returns true once send
 * returns.
 */
package com.kwai.network.core;

import androidx.annotation.NonNull;

public class EventReportTask extends BaseAction<ConversionEvent> {

	@Override
	public boolean execute() {
		context.sender.send(action);
		return true;
	}

	public EventReportTask(@NonNull ActionContext actionContext,
			@NonNull ConversionEvent conversionEvent) {
		super(actionContext, conversionEvent);
	}


}
