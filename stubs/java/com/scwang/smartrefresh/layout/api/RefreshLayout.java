// Stand-in for SmartRefreshLayout's RefreshLayout (com.scwang.smartrefresh.layout.api): the type that listeners are handed.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
