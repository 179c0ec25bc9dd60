// Stand-in for the Baidu map SDK's RouteLine (com.baidu.mapapi, not served by a public registry): the app
// only hands a route to NavigationRouteActivity as an Intent extra, so it is a plain Serializable value.
package com.baidu.mapapi.search.core;

import java.io.Serializable;

public class RouteLine implements Serializable {
}
