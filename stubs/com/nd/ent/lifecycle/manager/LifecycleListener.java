// Stand-in for the maker's enterprise lifecycle library: told as the screen it is bound to starts,
// stops and is destroyed.
package com.nd.ent.lifecycle.manager;

public interface LifecycleListener {

    void onStart();

    void onStop();

    void onDestroy();
}
