package com.youku.framework.base.datasource;

/**
 * Base type of the data sources that feed list adapters.
 */
public abstract class BaseDataSource {
}
