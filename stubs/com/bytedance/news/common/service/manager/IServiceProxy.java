// Stand-in for the service registry (com.bytedance.news.common.service.manager): the class named I__ServiceProxy that builds the implementation of service I.
package com.bytedance.news.common.service.manager;

public interface IServiceProxy<T> {
    T newInstance();
}
