/*
 * Reads the claims of a JWT ID token. It splits the token on dots, decodes the second part as
 * URL-safe Base64 and parses it as JSON. toMap and toValue then turn the JSON into plain Maps,
 * Lists and values. Any failure gives an empty claims map rather than an exception, and
 * getSignInProvider reads one nested claim from that map.
 */
package app.auth;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The claims of an ID token (a JWT): its second dot-separated part is URL-safe Base64 of a JSON
 * object. A token that cannot be read gives no claims.
 */
public final class TokenClaimsParser
{

    private TokenClaimsParser(Map map)
    {
        claims = map;
    }

    public static TokenClaimsParser parse(String token)
    {
        Map map = new HashMap();
        // A null token becomes an empty array, so it takes the same path as a token without a dot
        // and ends with no claims.
        String[] parts = token != null ? token.split("\\.") : new String[0];
        // At least two parts are needed: "h.p.s" splits into three parts and parts[1] is "p", but
        // a token without a dot gives one part and is not decoded.
        if(parts.length >= 2)
        {
            try
            {
                // URL_SAFE uses the '-' and '_' alphabet of JWTs, and NO_PADDING accepts payloads
                // whose trailing '=' has been removed.
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                // map is replaced only after toMap succeeds, so a decode or JSON error leaves it
                // as the empty map.
                map = toMap(new JSONObject(new String(payload, StandardCharsets.UTF_8)));
            }
            catch(IllegalArgumentException | JSONException e)
            {
            }
        }
        return new TokenClaimsParser(map);
    }

    private static Map toMap(JSONObject jsonobject) throws JSONException
    {
        Map map = new HashMap();
        for(Iterator iterator = jsonobject.keys(); iterator.hasNext();)
        {
            String key = (String)iterator.next();
            // Each value is converted by toValue, so nested objects and arrays become Maps and
            // Lists at every depth.
            map.put(key, toValue(jsonobject.get(key)));
        }
        return map;
    }

    /**
     * Example: {"a":[1,{"b":null}]} becomes a map from a to the list [1, {b=null}], because
     * JSONObject.NULL is turned into Java null.
     */
    private static Object toValue(Object obj) throws JSONException
    {
        if(obj instanceof JSONObject)
            return toMap((JSONObject)obj);
        if(obj instanceof JSONArray)
        {
            JSONArray jsonarray = (JSONArray)obj;
            List list = new ArrayList();
            for(int i = 0; i < jsonarray.length(); i++)
                list.add(toValue(jsonarray.get(i)));
            return list;
        }
        return obj == JSONObject.NULL ? null : obj;
    }

    public final Map getClaims()
    {
        // Returns the stored map itself, so callers share and can change it.
        return claims;
    }

    /**
     * The "sign_in_provider" of the "firebase" claim, or null.
     */
    public final String getSignInProvider()
    {
        // The cast throws ClassCastException when "firebase" holds something other than a JSON
        // object, and the same applies to sign_in_provider if it is not a string.
        Map map = (Map)claims.get("firebase");
        if(map != null)
            return (String)map.get("sign_in_provider");
        else
            return null;
    }

    private final Map claims;

}
