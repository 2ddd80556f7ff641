package com.sytarex.penguinlife.game;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the latest parsed weather values. Fields start as empty strings and zeros and keep them
 * until a download succeeds; the getters just return whatever is stored.
 */
public class AndroidLauncher extends AndroidApplication implements Weather {

	protected String weatherCurrent = "";
	protected int temparatureCurrent = 0;
	protected int temparatureMinCurrent = 0;
	protected int temparatureMaxCurrent = 0;
	protected double windSpeed = 0;
	protected int weatherFiveTime = 0;
	protected String weatherFiveCurrent = "";
	protected int temparatureFiveCurrent = 0;
	protected String weatherFive3Current = "";
	protected int temparatureFive3Current = 0;
	protected String weatherFive12Current = "";
	protected int temparatureFive12Current = 0;
	protected String weatherFive24Current = "";
	protected int temparatureFive24Current = 0;
	protected String weatherFive36Current = "";
	protected int temparatureFive36Current = 0;
	protected String weatherFive48Current = "";
	protected int temparatureFive48Current = 0;
	protected double windSpeedFive3 = 0;
	protected double windSpeedFive6 = 0;
	protected double windSpeedFive12 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		// The game receives this anonymous Weather, not the launcher itself. Its getters read the
		// same outer fields, so new values appear once a download finishes.
		initialize(new penguinLife(new Weather() {
			@Override
			public void getWeather(String city) {
				// An AsyncTask can only execute once, so each request needs a new instance. The
				// call returns before any data has arrived.
				Download data = new Download(); //Handles AsyncTask downloading -- this is what we access weather from
				// city is appended without URL encoding, so it must already be a valid query
				// value.
				String link = System.getProperty("weather.url", "https://api.openweathermap.org") + "/data/2.5/weather?q=" +city + "&appid=YOUR_OPENWEATHERMAP_APP_ID"; // links to a query (city) calling the weather data for the city
				data.execute(link);
			}

			@Override
			public void getFiveDayWeather(String city) {
				Log.i("quatchiweather","startGet");
				DownloadMore data = new DownloadMore(); //Handles AsyncTask downloading -- this is what we access weather from
				String link = System.getProperty("weather.url", "https://api.openweathermap.org") + "/data/2.5/forecast?q=" +city + "&appid=YOUR_OPENWEATHERMAP_FORECAST_APP_ID"; // links to a query (city) calling the forecast data for the city
				data.execute(link);
			}

			@Override
			public String sendFiveWeather() {
				return weatherFiveCurrent;
			}

			@Override
			public int sendFiveTemp() {
				return temparatureFiveCurrent;
			}

			@Override
			public String sendFive3Weather() {
				return weatherFive3Current;
			}

			@Override
			public int sendFive3Temp() {
				return temparatureFive3Current;
			}


			@Override
			public String sendFive36Weather() {
				return weatherFive36Current;
			}

			@Override
			public int sendFive36Temp() {
				return temparatureFive36Current;
			}

			@Override
			public double sendWindSpeed3 () {
				return windSpeedFive3;
			}

			@Override
			public String sendFive12Weather() {
				return weatherFive12Current;
			}

			@Override
			public int sendFive12Temp() {
				return temparatureFive12Current;
			}

			@Override
			public String sendFive24Weather() {
				return weatherFive24Current;
			}

			@Override
			public int sendFive24Temp() {
				return temparatureFive24Current;
			}

			@Override
			public String sendFive48Weather() {
				return weatherFive48Current;
			}

			@Override
			public int sendFive48Temp() {
				return temparatureFive48Current;
			}

			@Override
			public String sendWeather() {
				return weatherCurrent;
			}

			@Override
			public int sendTemp() {
				return temparatureCurrent;
			}

			@Override
			public int sendMinTemp() {
				return temparatureMinCurrent;
			}

			@Override
			public int sendMaxTemp() {
				return temparatureMaxCurrent;
			}

			@Override
			public double sendWindSpeed() {
				return windSpeed;
			}

			@Override
			public double sendWindSpeed6() {
				return windSpeedFive6;
			}

			@Override
			public double sendWindSpeed12() {
				return windSpeedFive12;
			}
		}), config);
	}


	/**
	 * Same request as the anonymous Weather's getWeather; both write into these fields.
	 */
	@Override
	public void getWeather(String city) {
		Download data = new Download(); //Handles AsyncTask downloading -- this is what we access weather from
		String link = System.getProperty("weather.url", "https://api.openweathermap.org") + "/data/2.5/weather?q=" +city + "&appid=YOUR_OPENWEATHERMAP_APP_ID"; // links to a query (city) calling the weather data for the city
		data.execute(link);
	}

	@Override
	public void getFiveDayWeather(String city) {
		DownloadMore data = new DownloadMore(); //Handles AsyncTask downloading -- this is what we access weather from
		String link = System.getProperty("weather.url", "https://api.openweathermap.org") + "/data/2.5/forecast?q=" +city + "&appid=YOUR_OPENWEATHERMAP_APP_ID"; // links to a query (city) calling the forecast data for the city

		data.execute(link);
	}

	@Override
	public String sendWeather() {
		return weatherCurrent;
	}

	@Override
	public int sendTemp() {
		return temparatureCurrent;
	}

	@Override
	public int sendMinTemp() {
		return temparatureMinCurrent;
	}

	@Override
	public int sendMaxTemp() {
		return temparatureMaxCurrent;
	}


	@Override
	public String sendFive3Weather() {
		return weatherFive3Current;
	}

	@Override
	public int sendFive3Temp() {
		return temparatureFive3Current;
	}

	@Override
	public String sendFive36Weather() {
		return weatherFive36Current;
	}

	@Override
	public int sendFive36Temp() {
		return temparatureFive36Current;
	}

	@Override
	public String sendFiveWeather() {
		return weatherFiveCurrent;
	}

	@Override
	public int sendFiveTemp() {
		return temparatureFiveCurrent;
	}

	@Override
	public double sendWindSpeed() {
		return windSpeed;
	}

	@Override
	public double sendWindSpeed3() {
		return windSpeedFive3;
	}

	@Override
	public double sendWindSpeed6() {
		return windSpeedFive6;
	}

	@Override
	public double sendWindSpeed12() {
		return windSpeedFive12;
	}

@Override
	public String sendFive12Weather() {
		return weatherFive12Current;
	}

	@Override
	public int sendFive12Temp() {
		return temparatureFive12Current;
	}

	@Override
	public String sendFive24Weather() {
		return weatherFive24Current;
	}

	@Override
	public int sendFive24Temp() {
		return temparatureFive24Current;
	}

	@Override
	public String sendFive48Weather() {
		return weatherFive48Current;
	}

	@Override
	public int sendFive48Temp() {
		return temparatureFive48Current;
	}

	public class Download extends AsyncTask<String, Void, String> {


		@Override
		protected String doInBackground(String... addresses) { //WebServer sending back data String
			HttpURLConnection connection = null;
			try {
				// On any failure, such as a bad address or an HTTP error status, null is returned
				// and the later parse fails.
				URL url = new URL(addresses[0]); //Weather data
				connection = (HttpURLConnection) url.openConnection(); //Connect to website
				InputStream in = connection.getInputStream(); // Stream to read in data
				InputStreamReader reader = new InputStreamReader(in); //Reads in char by char, need to convert to String
				int data = reader.read(); //Reads in data
				String JSonContent = "";
				char current = ' ';
				// read returns -1 at end of stream; characters are decoded with the platform
				// default charset.
				while (data != -1) { //Goes through entire length of weather data
					current = (char) data; //Inserts current data
					JSonContent += current; //Add current to main String
					data = reader.read(); //Read in next character
				}
				return JSonContent; // Returns string to be added into JSONObject
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the stream and the socket, whether the read succeeded or failed.
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@Override //Executes in UI thread, after background method has returned results
		protected void onPostExecute(String s) { //s is the string returned by doInBackground
			super.onPostExecute(s);
			try { //Parsing out the weather data
				// A null result from doInBackground makes this throw, and the catch swallows it,
				// so earlier values stay in place.
				JSONObject full = new JSONObject(s); //Read in content
				// getString on an array or object returns its JSON text, which is parsed again
				// below.
				String weather = full.getString("weather"); //Gives JSONArray of weather descriptions
				JSONArray weatherArray = new JSONArray(weather);

				String main = full.getString("main"); //Gives JSONObject with temp, temp_min, temp_max, etc
				JSONObject mainObject = new JSONObject(main);

				String wind = full.getString("wind");
				JSONObject windObject = new JSONObject(wind);

				// Each entry overwrites the last, so only the final description is kept; an empty
				// array leaves the old one.
				for (int i = 0; i < weatherArray.length(); i++) {
					JSONObject part = weatherArray.getJSONObject(i);
					weatherCurrent = part.getString("description");
				}

				// No units parameter is sent, so temperatures arrive in Kelvin, and getInt
				// truncates them, e.g. 283.7 becomes 283. Fields are set one by one, so a failure
				// partway leaves a mix of new and old values.
				temparatureCurrent = mainObject.getInt("temp");
				temparatureMinCurrent = mainObject.getInt("temp_min");
				temparatureMaxCurrent = mainObject.getInt("temp_max");
				windSpeed = windObject.getDouble("speed");

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public class DownloadMore extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... addresses) { //WebServer sending back data String
			HttpURLConnection connection = null;
			try {
				URL url = new URL(addresses[0]); //Weather data
				connection = (HttpURLConnection) url.openConnection(); //Connect to website
				InputStream in = connection.getInputStream(); // Stream to read in data
				InputStreamReader reader = new InputStreamReader(in); //Reads in char by char, need to convert to String
				int data = reader.read(); //Reads in data
				String JSonContent = "";
				char current = ' ';
				while (data != -1) { //Goes through entire length of weather data
					current = (char) data; //Inserts current data
					JSonContent += current; //Add current to main String
					data = reader.read(); //Read in next character
				}
				return JSonContent; // Returns string to be added into JSONObject
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the stream and the socket, whether the read succeeded or failed.
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

		@Override //Executes in UI thread, after background method has returned results
		protected void onPostExecute(String s) { //s is the string returned by doInBackground
			super.onPostExecute(s);
			try { //Parsing out the forecast data

				Log.i("quatchiweather","start");
				// A null result from doInBackground makes this throw, leaving all forecast fields
				// unchanged.
				JSONObject full = new JSONObject(s); //Read in content
				String list = full.getString("list"); //Gives JSONArray of forecast entries
				JSONArray listArray = new JSONArray(list);

				for (int i = 0; i < listArray.length(); i++) {
					JSONObject part = listArray.getJSONObject(i);
					// dt is a Unix time in seconds, compared with now as currentTimeMillis()/1000.
					// 10800 s is 3 h, so 32400 to 43200 means 9 to 12 h ahead.
					weatherFiveTime = part.getInt("dt");

					// Each window is (start, end], and no two overlap, so branch order does not
					// matter. Entries at or before now, or in the gaps (6–9 h, 12–21 h and so on),
					// are ignored. If two entries fall in one window, the later one wins.
					if (weatherFiveTime > (System.currentTimeMillis() / 1000) + 10800 && weatherFiveTime <= (System.currentTimeMillis() / 1000) + 10800 + 10800) {
						//forecast between 3 and 6 hours from now
						String weather = part.getString("weather"); //Gives JSONArray of weather descriptions
						JSONArray weatherArray = new JSONArray(weather);

						String main = part.getString("main"); //Gives JSONObject with temp, etc
						JSONObject mainObject = new JSONObject(main);

						String wind = part.getString("wind");
						JSONObject windObject = new JSONObject(wind);

						for (int j = 0; j < weatherArray.length(); j++) {
							JSONObject part2 = weatherArray.getJSONObject(j);
							weatherFiveCurrent = part2.getString("description");
						}

						// The unnumbered Five fields hold the 3–6 hour slot, paired with
						// windSpeedFive6.
						temparatureFiveCurrent = mainObject.getInt("temp");
						windSpeedFive6 = windObject.getDouble("speed");

					} else if (weatherFiveTime > (System.currentTimeMillis() / 1000) && weatherFiveTime <= (System.currentTimeMillis() / 1000) + 10800) {
						//forecast within the next 3 hours
						String weather = part.getString("weather"); //Gives JSONArray of weather descriptions
						JSONArray weatherArray = new JSONArray(weather);

						String main = part.getString("main"); //Gives JSONObject with temp, etc
						JSONObject mainObject = new JSONObject(main);

						String wind = part.getString("wind");
						JSONObject windObject = new JSONObject(wind);

						for (int j = 0; j < weatherArray.length(); j++) {
							JSONObject part2 = weatherArray.getJSONObject(j);
							weatherFive3Current = part2.getString("description");
						}

						// The Five3 fields hold the next 0–3 hours.
						temparatureFive3Current = mainObject.getInt("temp");
						windSpeedFive3 = windObject.getDouble("speed");
					} else if (weatherFiveTime > (System.currentTimeMillis() / 1000)+ 32400 && weatherFiveTime <= (System.currentTimeMillis() / 1000) + 43200){
						//forecast between 9 and 12 hours from now
						String weather = part.getString("weather"); //Gives JSONArray of weather descriptions
						JSONArray weatherArray = new JSONArray(weather);

						String main = part.getString("main"); //Gives JSONObject with temp, etc
						JSONObject mainObject = new JSONObject(main);

						String wind = part.getString("wind");
						JSONObject windObject = new JSONObject(wind);

						for (int j = 0; j < weatherArray.length(); j++) {
							JSONObject part2 = weatherArray.getJSONObject(j);
							weatherFive12Current = part2.getString("description");
						}

						temparatureFive12Current = mainObject.getInt("temp");
						windSpeedFive12 = windObject.getDouble("speed");
					} else if (weatherFiveTime > (System.currentTimeMillis() / 1000)+ 75600 && weatherFiveTime <= (System.currentTimeMillis() / 1000) + 86400){
						//forecast between 21 and 24 hours from now
						String weather = part.getString("weather"); //Gives JSONArray of weather descriptions
						// The 24, 36 and 48 hour windows store no wind speed.
						JSONArray weatherArray = new JSONArray(weather);

						String main = part.getString("main"); //Gives JSONObject with temp, etc
						JSONObject mainObject = new JSONObject(main);


						for (int j = 0; j < weatherArray.length(); j++) {
							JSONObject part2 = weatherArray.getJSONObject(j);
							weatherFive24Current = part2.getString("description");
						}

						temparatureFive24Current = mainObject.getInt("temp");
					} else if (weatherFiveTime > (System.currentTimeMillis() / 1000)+ 118800 && weatherFiveTime <= (System.currentTimeMillis() / 1000) + 129600){
						//forecast between 33 and 36 hours from now
						String weather = part.getString("weather"); //Gives JSONArray of weather descriptions
						JSONArray weatherArray = new JSONArray(weather);

						String main = part.getString("main"); //Gives JSONObject with temp, etc
						JSONObject mainObject = new JSONObject(main);


						for (int j = 0; j < weatherArray.length(); j++) {
							JSONObject part2 = weatherArray.getJSONObject(j);
							weatherFive36Current = part2.getString("description");
						}

						temparatureFive36Current = mainObject.getInt("temp");
					} else if (weatherFiveTime > (System.currentTimeMillis() / 1000)+ 162000 && weatherFiveTime <= (System.currentTimeMillis() / 1000) + 172800){
						//forecast between 45 and 48 hours from now
						String weather = part.getString("weather"); //Gives JSONArray of weather descriptions
						JSONArray weatherArray = new JSONArray(weather);

						String main = part.getString("main"); //Gives JSONObject with temp, etc
						JSONObject mainObject = new JSONObject(main);


						for (int j = 0; j < weatherArray.length(); j++) {
							JSONObject part2 = weatherArray.getJSONObject(j);
							weatherFive48Current = part2.getString("description");
						}

						temparatureFive48Current = mainObject.getInt("temp");
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
