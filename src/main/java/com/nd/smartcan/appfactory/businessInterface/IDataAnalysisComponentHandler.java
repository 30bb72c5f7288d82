package com.nd.smartcan.appfactory.businessInterface;

/**
 * A handler that the analytics component hands each event's parameters to before it records the
 * event; it is registered through the "appfactory_data_analytics_register_handler" event.
 */
public interface IDataAnalysisComponentHandler {

    /** The parameters to record for the operation: those given, or others in their place. */
    Object beforeEvent(String operateName, Object param);
}
