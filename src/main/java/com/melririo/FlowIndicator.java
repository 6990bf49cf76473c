/*
 * Indicator contract: receives a ViewFlow plus its scroll and view-switch events.
 */
package com.melririo;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener{

	public void setViewFlow(ViewFlow view);
	public void onScrolled(int h, int v, int oldh, int oldv);

}
