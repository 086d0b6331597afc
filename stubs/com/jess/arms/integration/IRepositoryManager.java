// Stands in for MVPArms' com.jess.arms.integration.IRepositoryManager.
package com.jess.arms.integration;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(Class<T> service);
}
