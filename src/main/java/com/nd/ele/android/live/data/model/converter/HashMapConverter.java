/*
 * A DBFlow type converter that stores a HashMap column as a JSON string and reads it back, handing
 * both directions to ConvertUtils.
 */
package com.nd.ele.android.live.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.HashMap;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class HashMapConverter extends TypeConverter<String, HashMap>
{
    public HashMapConverter()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(HashMap model)
    {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public HashMap getModelValue(String data)
    {
        return ConvertUtils.getModelValue(data, HashMap.class);
    }
}
