// Stand-in for the maker's common settings bean: one device on the hotspot.
package com.vallanix.common.settings.bean;

public class HotspotClientBean {
}
