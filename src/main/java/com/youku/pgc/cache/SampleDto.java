package com.youku.pgc.cache;

/** What a cache entry holds. */
public class SampleDto {

	public final ECacheList type;

	public SampleDto(ECacheList type) {
		this.type = type;
	}
}
