package com.zallenex.deepuninstaller;

/**
 * Where searchWeb looks an app up: a search engine or the market.
 */
public enum AppMarket {
	baidu, google, market, easou, soso
}
