// Stand-in for the maker's DBFlow helper: saves models through their tables' adapters.
package com.zen.android.brite.dbflow;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

public final class DbflowBrite {

    private DbflowBrite() {
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T extends BaseModel> void save(T model, T... more) {
        FlowManager.getModelAdapter((Class<T>) model.getClass()).save(model);
        for (T each : more) {
            save(each);
        }
    }
}
