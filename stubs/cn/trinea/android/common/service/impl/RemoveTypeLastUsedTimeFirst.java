/* Stand-in for trinea android-common: the cache's removal order, oldest use first. */
package cn.trinea.android.common.service.impl;

public class RemoveTypeLastUsedTimeFirst<V> {
}
