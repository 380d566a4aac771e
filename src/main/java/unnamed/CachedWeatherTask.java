package unnamed;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.model.WeatherArea;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataCurrent;
import com.rendalia.lockscreen.model.WeatherDataCurrentObservation;
import com.rendalia.lockscreen.model.WeatherDataForecast;
import com.rendalia.lockscreen.model.WeatherDataForecastSimpleforecast;
import com.google.gson.Gson;

import org.json.JSONObject;

class CachedWeatherTask extends AsyncTask<String, Void, WeatherData>
{

    CachedWeatherTask(WeatherManager lockscreencontroller)
    {
        controller = lockscreencontroller;
    }

    @Override
    protected WeatherData doInBackground(String... params)
    {
        try
        {
            String s = PreferenceHelper.getString("weatherData");
            boolean flag = StringUtils.isNotEmpty(s);
            if(flag)
            {
                JSONObject data = new JSONObject(s).getJSONObject("data");
                if(data != null)
                {
                    String locationJson = data.getString("location");
                    WeatherArea.Location location;
                    if(StringUtils.isNotEmpty(locationJson))
                        location = new Gson().fromJson(locationJson, WeatherArea.Location.class);
                    else
                        location = null;
                    String currentJson = data.getString("curr_day");
                    WeatherDataCurrentObservation observation;
                    if(StringUtils.isNotEmpty(currentJson))
                        observation = new Gson().fromJson(currentJson, WeatherDataCurrentObservation.class);
                    else
                        observation = null;
                    String forecastJson = data.getString("forecast");
                    WeatherDataForecastSimpleforecast simpleforecast;
                    if(StringUtils.isNotEmpty(forecastJson))
                        simpleforecast = new Gson().fromJson(forecastJson, WeatherDataForecastSimpleforecast.class);
                    else
                        simpleforecast = null;
                    WeatherArea area = new WeatherArea();
                    area.setLocation(location);
                    controller.weatherData.setWeatherArea(area);
                    WeatherDataCurrent current = new WeatherDataCurrent();
                    current.setCurrent_observation(observation);
                    controller.weatherData.setWeatherDataCurrent(current);
                    WeatherDataForecast forecast = new WeatherDataForecast();
                    forecast.setSimpleforecast(simpleforecast);
                    controller.weatherData.setWeatherDataForecast(forecast);
                    MainApplication.getInstance().setWeatherData(controller.weatherData);
                    if(controller.handler != null)
                    {
                        Message message = new Message();
                        message.what = 1;
                        controller.handler.sendMessage(message);
                    }
                }
            }
        }
        catch(Exception exception)
        {
            Log.e("GetWeatherDataByLaloTask", AndroidUtils2.getErrorMessage(exception));
            ErrorReporter.report(exception, false);
        }
        return null;
    }

    @Override
    protected void onPostExecute(WeatherData weatherdata)
    {
        super.onPostExecute(weatherdata);
    }

    final WeatherManager controller;
}
