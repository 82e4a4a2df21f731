/*
 * Fetches league data from a remote JSON web service and turns it into the app's value objects:
 * countries, areas, leagues, divisions, table rows, fixtures, centres, team details, players and
 * news items. There is also a geocoding helper. Each fetch builds a query URL from BASE_URL,
 * APP_KEY and a record type, opens an HTTPS connection, reads the whole body into one string, and
 * parses its "results" value as a JSON array. It then copies each element's string fields onto a
 * new object. The static methods share only the two static fields, and keys read from one response
 * feed the next request: getRegions sends its argument as the recordkey that getCountries reads.
 * The network calls block, and IO or JSON errors are logged and swallowed, so callers get an empty
 * or partial list (null from getTeamData) instead of an exception.
 */
package com.selsazo.mobileapp.BLL;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.Html;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoreDB {
    /**
     * Shared by every request below. Changing it moves all record types at once. The setting
     * league.baseUrl points a run at another service; the league's own is the default.
     */
    private static String BASE_URL = System.getProperty("league.baseUrl", "https://app.sportsdata.example/_Webservice/data.aspx");
    /**
     * Sent as the Appkey query parameter on every request below; like BASE_URL it is a static,
     * non-final field, so changing it affects all later calls.
     */
    private static String APP_KEY = "YOUR_APP_KEY";

    /**
     * Requests recordtype COUNTRIES with no key. Each result element must carry the string fields
     * countryname and recordkey, and the list keeps the service's order.
     */
    public static ArrayList<CountryObject> getCountries(){
        ArrayList<CountryObject> returnedArray = new ArrayList<CountryObject>();
        try {
            // Built as base?Appkey=key&recordtype=COUNTRIES. A malformed BASE_URL makes this
            // constructor throw MalformedURLException, a subclass of IOException, so it ends in
            // the io error branch with an empty list.
            URL url = new URL(String.format("%s?Appkey=%s&recordtype=%s", BASE_URL, APP_KEY, "COUNTRIES") );
            HttpURLConnection urlConnection;
            // The cast to HttpsURLConnection below relies on this check, since openConnection
            // returns an HttpsURLConnection for https URLs.
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                // only https responses are read
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }
            // getInputStream sends the request and waits for the reply. For an HTTP status of 400
            // or more, HttpURLConnection throws an IOException here (FileNotFoundException for a
            // 404), which is caught below and yields the empty list.
            InputStream is = urlConnection.getInputStream();
            // No charset is given, so bytes are decoded with the platform default, which on
            // Android is UTF-8.
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                // Lines are rejoined with a carriage return instead of their original terminators.
                // JSON treats it as whitespace between tokens, so the parse sees the same
                // document.
                response.append('\r');
            }
            // Closing the reader also closes the connection's input stream underneath it.
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            // If "results" is missing, getString throws JSONException and the method returns the
            // list still empty. org.json hands a nested array back as its JSON text, which the
            // JSONArray constructor then parses again.
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {
                // Each element is read as text and parsed as an object, so an element that is not
                // a JSON object throws and stops the loop.
                JSONObject country = new JSONObject(arrayResult.getString(i));
                // getString throws when a key is absent, so one incomplete element ends the loop,
                // and the elements before it stay in the returned list. With three elements where
                // the second lacks recordkey, the caller gets a list of one.
                CountryObject objTemp = new CountryObject( country.getString("countryname"), country.getString("recordkey") );
                returnedArray.add(objTemp);
            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        // Reached after success and after either caught error. Whenever this method returns, it
        // returns a list rather than null.
        return returnedArray;
    }

    /**
     * Requests AREAS for one country. The key goes out under the recordkey parameter, while the
     * later guid-based calls use guid. Each element must carry areaname and guid.
     */
    public static ArrayList<AreaObject> getRegions(String countryKey){
        ArrayList<AreaObject> returnedArray = new ArrayList<AreaObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&recordkey=%s", BASE_URL, APP_KEY, "AREAS", countryKey) );
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                AreaObject objTemp = new AreaObject(jsonObj.getString("areaname"), jsonObj.getString("guid"));
                returnedArray.add(objTemp);
            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }

    /**
     * Requests LEAGUES for the given guid. Each element must have all eleven keys read below, and
     * every value is stored as a string, so any conversion to flags or numbers is left to
     * LeagueObject.
     */
    public static ArrayList<LeagueObject> getleagues(String guid){
        ArrayList<LeagueObject> returnedArray = new ArrayList<LeagueObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "LEAGUES", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                LeagueObject objTemp = new LeagueObject();

                objTemp.setName(jsonObj.getString("leaguename"));
                objTemp.setGuid(jsonObj.getString("guid"));
                objTemp.setFreeEntry(jsonObj.getString("freeentry"));
                objTemp.setFreeKit(jsonObj.getString("freekit"));
                objTemp.setThreeGSurface(jsonObj.getString("surface"));
                objTemp.setCostPerGame(jsonObj.getString("costpergame"));
                objTemp.setSpacesAvailable(jsonObj.getString("spacesavailable"));
                objTemp.setGameLength(jsonObj.getString("gamelength"));
                objTemp.setPhotoUrl(jsonObj.getString("photourl"));
                objTemp.setCentreGuid(jsonObj.getString("centreguid"));
                objTemp.setBreakingNews(jsonObj.getString("breakingnews"));
                returnedArray.add(objTemp);
            }

        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }

    /**
     * Requests DIVISIONS for the given guid. Each element becomes a DivisionObject from its
     * divisionname and guid.
     */
    public static ArrayList<DivisionObject> getDivisions(String guid){
        ArrayList<DivisionObject> returnedArray = new ArrayList<DivisionObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "DIVISIONS", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                DivisionObject objTemp = new DivisionObject(jsonObj.getString("divisionname"), jsonObj.getString("guid"));
                returnedArray.add(objTemp);
            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }

    /**
     * Requests LEAGUETABLE for the given guid. Rows keep the service's order and every column
     * stays a string, so no sorting or arithmetic happens here.
     */
    public static ArrayList<LeagueTableObject> getLeagueTable(String guid){
        ArrayList<LeagueTableObject> returnedArray = new ArrayList<LeagueTableObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "LEAGUETABLE", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                LeagueTableObject objTemp = new LeagueTableObject();
                objTemp.setPosition(jsonObj.getString("position"));
                objTemp.setTeamName(jsonObj.getString("teamname"));
                objTemp.setGuid(jsonObj.getString("guid"));
                objTemp.setPlayed(jsonObj.getString("played"));
                objTemp.setWon(jsonObj.getString("won"));
                objTemp.setDrawn(jsonObj.getString("drawn"));
                objTemp.setLost(jsonObj.getString("lost"));
                objTemp.setGoalsScored(jsonObj.getString("goalsscored"));
                objTemp.setGoalsLetIn(jsonObj.getString("goalsletin"));
                // The goal difference is taken as sent, not computed from goalsscored and
                // goalsletin.
                objTemp.setDiff(jsonObj.getString("diff"));
                objTemp.setPoints(jsonObj.getString("points"));
                // The photo key goes to setHasPhoto, while the address of the picture comes
                // separately from photourl.
                objTemp.setHasPhoto(jsonObj.getString("photo"));
                objTemp.setPhotoUrl(jsonObj.getString("photourl"));

                returnedArray.add(objTemp);
            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }

    /**
     * Returns every fixture for the guid, played or not, in service order. The three other fixture
     * methods send the same FIXTURES request and differ only in how they filter or group the
     * elements.
     */
    public static ArrayList<FixtureObject> getFixtures(String guid){
        ArrayList<FixtureObject> returnedArray = new ArrayList<FixtureObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "FIXTURES", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                FixtureObject objTemp = new FixtureObject();
                objTemp.setDateStamp(jsonObj.getString("datestamp"));
                objTemp.setStartTime(jsonObj.getString("starttime"));
                objTemp.setTeam1guid(jsonObj.getString("team1guid"));
                objTemp.setTeam2guid(jsonObj.getString("team2guid"));
                objTemp.setTeam1name(jsonObj.getString("team1name"));
                objTemp.setTeam2name(jsonObj.getString("team2name"));
                objTemp.setTeam1goals(jsonObj.getString("team1goals"));
                objTemp.setTeam2goals(jsonObj.getString("team2goals"));
                objTemp.setBeenPlayed(jsonObj.getString("beenplayed"));
                objTemp.setCanceled(jsonObj.getString("cancelled"));
                objTemp.setManOfTheManMatch(jsonObj.getString("manofmatch"));

                returnedArray.add(objTemp);
            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }
    /**
     * Groups the unplayed fixtures into runs of consecutive elements that share a datestamp,
     * keeping service order; played elements are left out. For unplayed dates A, A, B, A the
     * result is [[A, A], [B], [A]]. A played fixture between two unplayed ones on date A does not
     * split their group, because previousDate only changes on unplayed elements.
     */
    public static ArrayList<ArrayList<FixtureObject>> getGoupedFixtures(String guid){

        ArrayList<ArrayList<FixtureObject>> returnedArray = new ArrayList<ArrayList<FixtureObject>>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "FIXTURES", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            // The first unplayed fixture opens the first group as long as its datestamp differs
            // from this starting value.
            String previousDate = "1970-01-01";
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                FixtureObject objTemp = new FixtureObject();
                objTemp.setDateStamp(jsonObj.getString("datestamp"));
                objTemp.setStartTime(jsonObj.getString("starttime"));
                objTemp.setTeam1guid(jsonObj.getString("team1guid"));
                objTemp.setTeam2guid(jsonObj.getString("team2guid"));
                objTemp.setTeam1name(jsonObj.getString("team1name"));
                objTemp.setTeam2name(jsonObj.getString("team2name"));
                objTemp.setTeam1goals(jsonObj.getString("team1goals"));
                objTemp.setTeam2goals(jsonObj.getString("team2goals"));
                objTemp.setBeenPlayed(jsonObj.getString("beenplayed"));
                objTemp.setCanceled(jsonObj.getString("cancelled"));
                objTemp.setManOfTheManMatch(jsonObj.getString("manofmatch"));

                // unplayed fixtures are grouped by consecutive date
                if(!objTemp.hasBeenPlayed()){
                    // Dates are compared as exact strings, so two spellings of the same day open
                    // separate groups.
                    if( !previousDate.equals(objTemp.getDateStamp()) ) {
                        returnedArray.add(new ArrayList<FixtureObject>());
                        previousDate = objTemp.getDateStamp();
                    }
                    // Appends to the newest group, which is the one opened by the current run of
                    // equal dates.
                    returnedArray.get(returnedArray.size()-1).add(objTemp);
                }
            }

        } catch (JSONException e) {
            // Unlike the other fetches, the logging here passes the exception itself, so the stack
            // trace is logged too.
            Log.e("e", "json error: " + e.getMessage(), e);
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage(), e);
        } catch(Exception e){
            Log.e("e", "Exception: " + e.getMessage(), e);
        }

        return returnedArray;
    }

    /**
     * Keeps one team's upcoming fixtures: elements whose beenplayed is anything other than exactly
     * "Y", and in which teamGuid is either side. For example, an element with beenplayed "N",
     * team1guid X and team2guid T is kept for teamGuid T, while "Y" drops it.
     */
    public static ArrayList<FixtureObject> getFixtures(String guid, String teamGuid){
        ArrayList<FixtureObject> returnedArray = new ArrayList<FixtureObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "FIXTURES", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                // The filter reads keys before building the object. An element that fails it needs
                // only beenplayed, plus team1guid and team2guid if it gets that far, while a kept
                // element needs all eleven keys. The comparison is case-sensitive, so "y" counts
                // as unplayed.
                if(!jsonObj.getString("beenplayed").equals("Y")){
                    String team1Guid = jsonObj.getString("team1guid");
                    String team2Guid = jsonObj.getString("team2guid");
                    // The match is exact and case-sensitive on either side. A null teamGuid
                    // matches nothing, so the list comes back empty.
                    if( team1Guid.equals(teamGuid)|| team2Guid.equals(teamGuid) ) {
                        FixtureObject objTemp = new FixtureObject();
                        objTemp.setDateStamp(jsonObj.getString("datestamp"));
                        objTemp.setStartTime(jsonObj.getString("starttime"));
                        objTemp.setTeam1guid(jsonObj.getString("team1guid"));
                        objTemp.setTeam2guid(jsonObj.getString("team2guid"));
                        objTemp.setTeam1name(jsonObj.getString("team1name"));
                        objTemp.setTeam2name(jsonObj.getString("team2name"));
                        objTemp.setTeam1goals(jsonObj.getString("team1goals"));
                        objTemp.setTeam2goals(jsonObj.getString("team2goals"));
                        objTemp.setBeenPlayed(jsonObj.getString("beenplayed"));
                        objTemp.setCanceled(jsonObj.getString("cancelled"));
                        objTemp.setManOfTheManMatch(jsonObj.getString("manofmatch"));

                        returnedArray.add(objTemp);
                    }
                }

            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }

    /**
     * The counterpart of the team filter above: it keeps elements whose beenplayed is exactly "Y"
     * and where teamGuid is either side. The cancelled flag is copied but not used to filter.
     */
    public static ArrayList<FixtureObject> getResults(String guid, String teamGuid){
        ArrayList<FixtureObject> returnedArray = new ArrayList<FixtureObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "FIXTURES", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                // Only the exact string "Y" counts as played here, matching the test that the
                // upcoming-fixture method inverts.
                if(jsonObj.getString("beenplayed").equals("Y")){
                    String team1Guid = jsonObj.getString("team1guid");
                    String team2Guid = jsonObj.getString("team2guid");
                    if( team1Guid.equals(teamGuid)|| team2Guid.equals(teamGuid) ) {
                        FixtureObject objTemp = new FixtureObject();
                        objTemp.setDateStamp(jsonObj.getString("datestamp"));
                        objTemp.setStartTime(jsonObj.getString("starttime"));
                        objTemp.setTeam1guid(jsonObj.getString("team1guid"));
                        objTemp.setTeam2guid(jsonObj.getString("team2guid"));
                        objTemp.setTeam1name(jsonObj.getString("team1name"));
                        objTemp.setTeam2name(jsonObj.getString("team2name"));
                        objTemp.setTeam1goals(jsonObj.getString("team1goals"));
                        objTemp.setTeam2goals(jsonObj.getString("team2goals"));
                        objTemp.setBeenPlayed(jsonObj.getString("beenplayed"));
                        objTemp.setCanceled(jsonObj.getString("cancelled"));
                        objTemp.setManOfTheManMatch(jsonObj.getString("manofmatch"));

                        returnedArray.add(objTemp);
                    }
                }

            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }


    /**
     * Requests CENTRES for the given guid. Each element needs all ten keys read below, and the
     * address stays split into separate lines, town, county, postcode and country.
     */
    public static ArrayList<CentreObject> getCentres(String guid){
        ArrayList<CentreObject> returnedArray = new ArrayList<CentreObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "CENTRES", guid));
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                CentreObject objTemp = new CentreObject();
                objTemp.setGuid( jsonObj.getString("guid") );
                objTemp.setName( jsonObj.getString("centrename") );
                objTemp.setAddress1( jsonObj.getString("address1") );
                objTemp.setAddress2( jsonObj.getString("address2") );
                objTemp.setAddress3( jsonObj.getString("address3") );
                objTemp.setTownCity( jsonObj.getString("towncity") );
                objTemp.setCounty( jsonObj.getString("county") );
                objTemp.setPostCode( jsonObj.getString("postcode") );
                objTemp.setCountry(jsonObj.getString("country"));
                objTemp.setTelehone(jsonObj.getString("telephone"));

                returnedArray.add(objTemp);
            }

        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }


    /**
     * Returns a single TeamObject built from the first element of results. It returns null when
     * the address is not https, the array is empty, a key is missing, or an IO or JSON error is
     * caught, so callers must handle null.
     */
    public static TeamObject getTeamData(String guid){

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "TEAM", guid) );
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return null;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            // Only element 0 is read, and any further elements are ignored.
            if(arrayResult.length()>0){
                JSONObject jsonObj = new JSONObject(arrayResult.getString(0));
                TeamObject object = new TeamObject();
                object.setTeamName(jsonObj.getString("teamname"));
                object.setTeamPageUrl(jsonObj.getString("teampageurl"));
                object.setPhotoUrl(jsonObj.getString("photourl"));
                // Decoded twice: the first pass turns escaped markup such as
                // "&lt;b&gt;Hi&lt;/b&gt;" into "<b>Hi</b>", and the second strips the tags, giving
                // "Hi".
                object.setDescription( Html.fromHtml( Html.fromHtml(jsonObj.getString("description")).toString() ).toString() );
                // Starts false. Only the exact string "Y" turns it on, so "y", "N" or an empty
                // value leave it false, while a missing pointsmatchteam key throws and the method
                // returns null.
                object.setPointsMatchTeam(false);
                if(jsonObj.getString("pointsmatchteam").equals("Y"))
                    object.setPointsMatchTeam(true);

                // Returning inside the try is the only path to a non-null result. Every other path
                // falls through to the null below.
                return object;
            }



        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return null;
    }

    /**
     * Requests TEAMPLAYERS for the given guid. Each element is passed to the constructor as
     * firstname, nickname and photourl in that order.
     */
    public static ArrayList<TeamPlayerObject> getTeamPlayers(String guid){
        ArrayList<TeamPlayerObject> returnedArray = new ArrayList<TeamPlayerObject>();

        try {
            URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s&guid=%s", BASE_URL, APP_KEY, "TEAMPLAYERS", guid) );
            HttpURLConnection urlConnection;
            if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlConnection = https;
            } else {
                urlConnection = (HttpURLConnection) url.openConnection();
                return returnedArray;
            }

            InputStream is = urlConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuffer response = new StringBuffer();
            String line;
            while((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();

            String responseString = response.toString();
            JSONObject jsonResponse = new JSONObject(responseString);
            JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
            for(int i=0;i<arrayResult.length(); i++) {

                JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                TeamPlayerObject objTemp = new TeamPlayerObject(jsonObj.getString("firstname"), jsonObj.getString("nickname"), jsonObj.getString("photourl"));
                returnedArray.add(objTemp);
            }


        } catch (JSONException e) {
            Log.e("e", "json error: " + e.getMessage());
        } catch (IOException e) {
            Log.e("e", "io error: " + e.getMessage());
        }
        return returnedArray;
    }

    /**
     * Requests NEWS with no key, and retries the whole request when a JSON or IO error is caught.
     * Retries run back to back with no pause. For example, an IO error on the first attempt
     * followed by success on the second returns the second attempt's items after two requests.
     */
    public static ArrayList<NewsItem> getRSSNews(){
        ArrayList<NewsItem> returnedArray = new ArrayList<NewsItem>();

        // up to three attempts on JSON or IO errors
        int numberOfAttempts = 0;
        boolean dataFetched = false;
        // Each attempt starts from an empty list, so items of a failed attempt are not kept.
        while( numberOfAttempts<3 && !dataFetched ){
            returnedArray.clear();
            try {
                URL url = new URL( String.format("%s?Appkey=%s&recordtype=%s", BASE_URL, APP_KEY, "NEWS") );
                HttpURLConnection urlConnection;
                if(url.getProtocol().toLowerCase(Locale.getDefault()).equals("https")) {
                    HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                    urlConnection = https;
                } else {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // counted as a failed attempt, so a plain http address ends the loop too
                    numberOfAttempts = numberOfAttempts + 1;
                    continue;
                }

                InputStream is = urlConnection.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(is));
                StringBuffer response = new StringBuffer();
                String line;
                while((line = rd.readLine()) != null) {
                    response.append(line);
                    response.append('\r');
                }
                rd.close();

                String responseString = response.toString();
                JSONObject jsonResponse = new JSONObject(responseString);
                JSONArray arrayResult = new JSONArray(jsonResponse.getString("results"));
                for(int i=0;i<arrayResult.length(); i++) {

                    JSONObject jsonObj = new JSONObject(arrayResult.getString(i));
                    NewsItem newsItem = new NewsItem();
                    // The headline and description each go through one Html.fromHtml pass, which
                    // decodes entities and drops tags. Text escaped twice would keep its tags as
                    // literal text, unlike the team description, which is decoded twice.
                    newsItem.setTitle( Html.fromHtml( jsonObj.getString("headline") ).toString() );
                    newsItem.setDescription( Html.fromHtml( jsonObj.getString("description") ).toString() );
                    returnedArray.add(newsItem);
                }

                // Set only after every element has been parsed, so a key missing partway through
                // the items leaves it false and causes another attempt.
                dataFetched = true;
            } catch (JSONException e) {
                Log.e("e", "json error: " + e.getMessage());
                // The counter advances on these caught errors and on a non-https address, so three
                // failures end the loop with what the last attempt collected.
                numberOfAttempts = numberOfAttempts + 1;
            } catch (IOException e) {
                Log.e("e", "io error: " + e.getMessage());
                numberOfAttempts = numberOfAttempts + 1;
            }
        }
        return returnedArray;
    }

    /**
     * Geocodes free text into the coordinates of the first match. When there is no match, the
     * service gives null, or an IOException is caught, the result is LatLng(0, 0), so callers can
     * only recognise a failure by that value.
     */
    public static LatLng getLocationFromAddress(Context context, String input) {

        // Zero is the fallback for both coordinates, kept unless exactly one address comes back.
        double latitude = 0;
        double longitude = 0;

        // Results are requested in the device's default locale. The lookup blocks, so it belongs
        // off the main thread, like the fetches above.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Blocking lookup limited to one result. With no match or no geocoding service it may
            // give null instead of a list of 0 or 1.
            List <Address> addresses = geocoder.getFromLocationName(input, 1);
            if(addresses != null && addresses.size() == 1) {
                latitude = addresses.get(0).getLatitude();
                longitude = addresses.get(0).getLongitude();
            }

        }catch (IOException e) {
            // The log line includes the failed input text, and the method still returns the zero
            // fallback.
            Log.e("CoreDB", "input: " + input + " could not be geocoded.\nIOException: " + e.getMessage(), e);
        }

        // The Maps LatLng constructor keeps latitude within -90 to 90 and longitude within -180 to
        // 180, so geocoder values pass through unchanged.
        LatLng location = new LatLng(latitude, longitude);
        return location;

    }
}
