// Stand-in for the maker's elearning frame: Retrofit 1's JSON converter over the given Jackson
// mapper (Retrofit's served Jackson converter does the work).
package com.nd.hy.android.frame.data.converter;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.converter.JacksonConverter;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper objectMapper) {
        super(objectMapper);
    }
}
