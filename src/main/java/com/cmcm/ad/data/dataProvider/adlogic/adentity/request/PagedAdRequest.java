/*
 * Adds page-based paging to the base ad request. The first constructor argument becomes the page
 * index and the second the page size. Page 0 counts as the first page, so its response resets
 * paging state and its URI uses offset 0. Later pages take their offset from getOffset().
 */
package com.cmcm.ad.data.dataProvider.adlogic.adentity.request;

import android.os.Bundle;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdRequestConfig;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;

import java.net.URI;

public class PagedAdRequest extends BaseAdRequest {

	protected int pageIndex = 0;
	protected int pageSize = 10;
	public PagedAdRequest(int count, int delayInterval, String traceId,
			Bundle requestInfo) {
		super(traceId, requestInfo);
		pageIndex = count;
		pageSize = delayInterval;
	}

	@Override
	protected boolean isFirstPage()
	{
		return pageIndex == 0;
	}
	
	@Override
	protected void onResponse(AdResponse response) {
		if(pageIndex == 0)
			resetPaging();
		super.onResponse(response);
	}

	
	@Override
	protected URI buildUri(AdRequestConfig.Builder builder) {
		builder.setPageIndex(pageIndex);
		if(pageIndex == 0)
			builder.setOffset(0);
		else
		{
			builder.setOffset(getOffset());
		}
		builder.setPageSize(pageSize);
		return super.buildUri(builder);
	}
}
