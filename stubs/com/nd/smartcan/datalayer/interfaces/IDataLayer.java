// Stand-in for the smartcan data layer: binds the values of a data source's ${name} parts.
package com.nd.smartcan.datalayer.interfaces;

public interface IDataLayer {

    void bindParam(String name, Object value);
}
