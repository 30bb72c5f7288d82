// Stand-in for the smartcan request command: a command whose execute() asks a service (a DAO) for
// data; post(callback) runs it off the UI thread and hands the answer or the DaoException back on it.
package com.nd.smartcan.frame.command;

public abstract class RequestCommand<T> extends Command<T> {
}
