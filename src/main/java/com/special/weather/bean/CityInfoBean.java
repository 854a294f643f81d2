/*
 * Holds the city list as a tree of provinces, their cities and each city's towns, plus a flat list
 * of hot towns that use the same town type. All of the types are Serializable, so a whole tree or
 * one town can travel in an Intent extra. Only towns carry an id; provinces and cities carry just
 * a name and their children.
 */
package com.special.weather.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The city list that ships with the app: hot cities and the province, city, town tree.
 */
public class CityInfoBean implements Serializable {
    /**
     * Entries are plain towns and sit outside the province tree.
     */
    public List<ProvincesBean.CitysBean.TownsBean> hot;
    public List<ProvincesBean> provinces;

    public List<ProvincesBean.CitysBean.TownsBean> getHot() { return hot; }
    public List<ProvincesBean> getProvinces() { return provinces; }

    public static class ProvincesBean implements Serializable {
        public String name;
        public List<CitysBean> citys;

        public String getName() { return name; }
        public List<CitysBean> getCitys() { return citys; }

        public static class CitysBean implements Serializable {
            public String name;
            public List<TownsBean> towns;

            public String getName() { return name; }
            public List<TownsBean> getTowns() { return towns; }

            public static class TownsBean implements Serializable {
                /**
                 * Compared with LocationCityManager's city id by WeatherFragment to pick the
                 * selected dot, and passed to changeCity when a town is chosen.
                 */
                public String cityid;
                public String name;

                public String getCityid() { return cityid; }
                public String getName() { return name; }
            }
        }
    }
}
