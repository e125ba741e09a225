/*
 * Supplies one lazily built Jackson ObjectMapper and a string deserializer that passes each text
 * value through Decoder.decode. The mapper binds fields directly, skips keys it has no field for,
 * and maps camelCase names to snake_case keys. Because of that mapping, entity fields without a
 * JsonProperty name still match the server's keys.
 */
package cz.evravan.client.core;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.io.IOException;

import m.a.a.a.Decoder;

public class JsonDeserializerProvider {

    public static ObjectMapper mapper;

    /**
     * Builds the shared mapper on the first call and returns that same instance afterwards. The
     * public field can also be replaced directly. Synchronized, so no caller gets the mapper
     * before it is configured.
     */
    public static synchronized ObjectMapper getDeserializer() {
        if (mapper == null) {
            mapper = new ObjectMapper();
            // Visibility ANY lets Jackson bind private and public fields alike, with no getters or
            // setters needed.
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
            // Keys with no matching field are ignored instead of failing the whole parse.
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Field createdAt reads key "created_at"; names already in snake_case, such as
            // virtual_tours, stay as they are.
            mapper.setPropertyNamingStrategy(PropertyNamingStrategy.CAMEL_CASE_TO_LOWER_CASE_WITH_UNDERSCORES);
        }
        return mapper;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException(); 
    }

    public static class StringDeserializer extends JsonDeserializer<String> {

        @Override
        public String deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException, JsonProcessingException {
            // The parser's current value is read as text before it is decoded.
            return Decoder.decode(jsonParser.getValueAsString());
        }

    }
}
