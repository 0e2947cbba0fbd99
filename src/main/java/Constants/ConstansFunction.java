/*
 * Static helpers that return the "name", "id" or "password" entry of the current login; each call
 * fetches SessionManager.getUserDetails() again rather than caching it.
 */
package Constants;

import java.util.HashMap;

import model.PDA.SessionManager;

public class ConstansFunction {

    public static String getUserName(){
        HashMap<String, String> user = SessionManager.getUserDetails();
        return user.get("name");
    }
    public static String getUserId(){
        HashMap<String, String> user = SessionManager.getUserDetails();
        return user.get("id");
    }

    public static String getUserPass(){
        HashMap<String, String> user = SessionManager.getUserDetails();
        return user.get("password");
    }

}
