/*
 * Base POI search callback. onPoiSearched logs the result and code, logs each returned item when
 * the code is 1000, then calls onPoiSearchedSucceed for 1000 and onPoiSearchedError for any other
 * code. A null result is logged and reaches neither hook. Subclasses override the empty hooks, and
 * single-item callbacks are ignored.
 */
package com.brimelin.gaode;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brimelin.utils.LogUtils;

public class OnPoiSearchListener  implements PoiSearch.OnPoiSearchListener  {
	@Override
	public void onPoiSearched(PoiResult poiResult, int code) {
		if(poiResult==null){
			LogUtils.gaodeE("OnPoiSearchListener  onPoiSearched    poiResult==nul");
			return;
		}
		LogUtils.gaodeE("OnPoiSearchListener  code="+code+" poiResult="+poiResult.toString());
		if (code == 1000) {
			if (poiResult != null && poiResult.getPois() != null) {
				for (PoiItem p : poiResult.getPois()) {
					LogUtils.gaodeE("poiItem ="+p.toString());
				}
			}
			onPoiSearchedSucceed(poiResult);
			return;
		}
		onPoiSearchedError(poiResult);
		
	}

	public void onPoiSearchedError(PoiResult poiResult) {

		
	}

	public void onPoiSearchedSucceed(PoiResult poiResult) {
		
	}
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int code) {
		
	}

}
