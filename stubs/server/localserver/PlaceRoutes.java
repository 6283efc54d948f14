// Part of the local stand-in for the app's backend (see README): provinces, cities, districts, hot cities, communities, located and nearby communities.
package localserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Places seeded from places.json: provinces holding cities holding districts, and communities in a
 * district, each with its coordinate ("longitude,latitude") and its pickup terminals.
 */
final class PlaceRoutes {

    /** Communities farther than this from a location are not near it. */
    private static final double NEAR_METERS = 5000;

    private static final JSONObject PLACES = LocalServer.seed("places.json");

    static void register() {
        LocalServer.route("larea/getProvince", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : list(PLACES, "provinces")) {
                list.add(area(p));
            }
            return LocalServer.ok("province", list);
        });
        LocalServer.route("larea/getCity", req -> {
            String parent = req.get("id");
            JSONArray list = new JSONArray();
            for (JSONObject p : list(PLACES, "provinces")) {
                for (JSONObject c : list(p, "cities")) {
                    if (p.getString("code").equals(parent)) {
                        list.add(area(c));
                    }
                    for (JSONObject d : list(c, "districts")) {
                        if (c.getString("code").equals(parent)) {
                            list.add(area(d));
                        }
                    }
                }
            }
            return LocalServer.ok("city", list);
        });
        LocalServer.route("larea/getArea", req -> {
            String code = req.get("code");
            for (JSONObject p : list(PLACES, "provinces")) {
                for (JSONObject c : list(p, "cities")) {
                    if (c.getString("code").equals(code)) {
                        return LocalServer.ok("provinceCode", p.getString("code"), "provinceName", p.getString("name"),
                                "cityCode", c.getString("code"), "cityName", c.getString("name"),
                                "boroughCode", "", "boroughName", "");
                    }
                    for (JSONObject d : list(c, "districts")) {
                        if (d.getString("code").equals(code)) {
                            return LocalServer.ok("provinceCode", p.getString("code"), "provinceName", p.getString("name"),
                                    "cityCode", c.getString("code"), "cityName", c.getString("name"),
                                    "boroughCode", d.getString("code"), "boroughName", d.getString("name"));
                        }
                    }
                }
            }
            return LocalServer.fail("没有该地区");
        });
        LocalServer.route("larea/getHotCity", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : list(PLACES, "provinces")) {
                for (JSONObject c : list(p, "cities")) {
                    if (c.getBooleanValue("hot")) {
                        JSONObject city = new JSONObject(true);
                        city.put("name", c.getString("name"));
                        city.put("code", c.getString("code"));
                        list.add(city);
                    }
                }
            }
            return LocalServer.ok("city", list);
        });
        LocalServer.route("larea/getCommunity", req -> {
            List<JSONObject> near = near(req.get("longitude"), req.get("latitude"));
            if (near.isEmpty()) {
                return LocalServer.fail("您所在的位置附近还没有开通服务的社区");
            }
            JSONObject answer = LocalServer.ok();
            answer.putAll(near.get(0));
            return answer;
        });
        LocalServer.route("larea/getNearCommunity", req ->
                LocalServer.ok("communityList", near(req.get("longitude"), req.get("latitude"))));
        LocalServer.route("community/select/getComty", req -> {
            String cityCode = req.get("cityCode");
            for (JSONObject p : list(PLACES, "provinces")) {
                for (JSONObject c : list(p, "cities")) {
                    if (c.getString("code").equals(cityCode)) {
                        JSONArray districts = new JSONArray();
                        for (JSONObject d : list(c, "districts")) {
                            JSONObject district = new JSONObject(true);
                            district.put("districtCode", d.getString("code"));
                            district.put("districtName", d.getString("name"));
                            district.put("community", communities(d.getString("code")));
                            districts.add(district);
                        }
                        return LocalServer.ok("comtyVersion", c.getString("comtyVersion"), "cityName", c.getString("name"),
                                "district", districts);
                    }
                }
            }
            return LocalServer.fail("该城市还没有开通服务的社区");
        });
        LocalServer.route("community/select/findCommunityListByAreaCode", req -> {
            String areaCode = req.get("areaCode");
            JSONArray list = new JSONArray();
            for (JSONObject p : list(PLACES, "provinces")) {
                for (JSONObject c : list(p, "cities")) {
                    for (JSONObject d : list(c, "districts")) {
                        if (d.getString("code").equals(areaCode) || c.getString("code").equals(areaCode)) {
                            list.addAll(communities(d.getString("code")));
                        }
                    }
                }
            }
            return LocalServer.ok("communityList", list);
        });
        LocalServer.route("getWapTerminalByCommunity", req -> {
            for (JSONObject m : list(PLACES, "communities")) {
                if (m.getString("id").equals(req.get("communityId"))) {
                    return LocalServer.ok("select_box_list", m.getJSONArray("terminals"));
                }
            }
            return LocalServer.fail("没有该小区");
        });
    }

    /** The communities of a district, as the community lists hold them. */
    private static JSONArray communities(String districtCode) {
        JSONArray list = new JSONArray();
        for (JSONObject m : list(PLACES, "communities")) {
            if (m.getString("districtCode").equals(districtCode)) {
                JSONObject community = new JSONObject(true);
                for (String k : new String[] {"id", "comtyName", "comtyNamePY", "comtyCoord", "delFlag"}) {
                    community.put(k, m.getString(k));
                }
                JSONObject[] at = placeOf(districtCode);
                community.put("comtLongName", at[1].getString("name") + at[2].getString("name") + m.getString("comtyName"));
                list.add(community);
            }
        }
        return list;
    }

    /** Communities within NEAR_METERS of the location, nearest first, with their city and district. */
    private static List<JSONObject> near(String longitude, String latitude) {
        List<JSONObject> found = new ArrayList<>();
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(longitude);
            lat = Double.parseDouble(latitude);
        } catch (RuntimeException e) {
            return found;
        }
        for (JSONObject m : list(PLACES, "communities")) {
            String[] coord = m.getString("comtyCoord").split(",");
            double meters = distance(lat, lon, Double.parseDouble(coord[1]), Double.parseDouble(coord[0]));
            if (meters <= NEAR_METERS) {
                JSONObject[] at = placeOf(m.getString("districtCode"));
                JSONObject item = new JSONObject(true);
                item.put("id", m.getString("id"));
                item.put("comtyName", m.getString("comtyName"));
                item.put("cityCode", at[1].getString("code"));
                item.put("cityName", at[1].getString("name"));
                item.put("districtCode", at[2].getString("code"));
                item.put("districtName", at[2].getString("name"));
                item.put("distance", meters);
                found.add(item);
            }
        }
        found.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        for (JSONObject item : found) {
            item.remove("distance");
        }
        return found;
    }

    /** Province, city and district of a district code. */
    private static JSONObject[] placeOf(String districtCode) {
        for (JSONObject p : list(PLACES, "provinces")) {
            for (JSONObject c : list(p, "cities")) {
                for (JSONObject d : list(c, "districts")) {
                    if (d.getString("code").equals(districtCode)) {
                        return new JSONObject[] {p, c, d};
                    }
                }
            }
        }
        throw new IllegalStateException("places.json: no district " + districtCode);
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static JSONObject area(JSONObject o) {
        JSONObject a = new JSONObject(true);
        a.put("id", o.getString("id"));
        a.put("name", o.getString("name"));
        a.put("code", o.getString("code"));
        return a;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }
}
