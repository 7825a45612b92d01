package com.youku.pgc.cache;

/** Where a value is cached: its entry in ECacheList. */
public class CacheConfig {

	public final SampleDto sample;
	public final ECacheList list;

	public CacheConfig(SampleDto sample, ECacheList list) {
		this.sample = sample;
		this.list = list;
	}
}
