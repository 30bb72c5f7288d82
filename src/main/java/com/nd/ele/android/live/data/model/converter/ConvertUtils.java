/*
 * Converts objects to and from JSON strings with Jackson. Null or empty input, and any conversion
 * error, give null instead of an exception. Serializing and list parsing use the shared mapper
 * from ObjectMapperUtils, while single-object parsing builds its own default ObjectMapper.
 */
package com.nd.ele.android.live.data.model.converter;

import android.text.TextUtils;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils
{
    private static final String TAG = ConvertUtils.class.getName();

    public ConvertUtils()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null argument returns null without serializing. A JsonProcessingException is printed and
     * also gives null, so callers can't tell a failure from null input.
     */
    public static String getDBValue(Object in)
    {
        String out = null;
        try
        {
            if (in != null)
            {
                out = ObjectMapperUtils.getMapperInstance().writeValueAsString(in);
            }
        }
        catch (JsonProcessingException e)
        {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Null or empty text returns null without parsing, and parse errors are logged under TAG and
     * also return null. Each call uses a new default ObjectMapper rather than the shared one.
     */
    public static <T> T getModelValue(String in, Class<T> cls)
    {
        T out = null;
        if (!TextUtils.isEmpty(in))
        {
            ObjectMapper objectMapper = new ObjectMapper();
            try
            {
                out = objectMapper.readValue(in, cls);
            }
            catch (IOException e)
            {
                Log.e(TAG, e.toString());
            }
        }
        return out;
    }

    public static <T> List<T> getModelListValue(String in, Class<T> cls)
    {
        List<T> out = null;
        if (!TextUtils.isEmpty(in))
        {
            // Building the type as an ArrayList of cls makes Jackson create cls elements instead
            // of untyped maps, so "[{..},{..}]" becomes a two-element list of cls.
            JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, cls);
            try
            {
                out = (List<T>) ObjectMapperUtils.getMapperInstance().readValue(in, javaType);
            }
            catch (IOException e)
            {
                Log.e(TAG, e.toString());
            }
        }
        return out;
    }
}
