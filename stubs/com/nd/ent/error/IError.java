// Stand-in for the maker's enterprise library: words an error for the user.
package com.nd.ent.error;

public interface IError {

    String getErrorHint(Throwable throwable);
}
