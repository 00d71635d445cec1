/*
 * An instrument of the library. Plain fields are read through getters, while the two specification
 * grids are built later by the parse methods and kept in transient fields. Each grid is a list of
 * groups, and each group is a list of key/value beans. DetailsBean resolves a key's display names
 * through the stored dictionary. VersionBean can also be sent in a Parcel.
 */
package com.brimelin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimelin.utils.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An instrument of the library. The specification groups ("details", "coreDetails") come as
 * arrays of objects mapping specification keys to values; MusicalDetailModel hands the raw arrays
 * to pareseDetailsList / pareseCoreDetailsBeanArrayListValue, which keep the keys in order.
 */
public class MusicalInstrumentIdModel implements Serializable {

    private String instrumentId;
    private int brandId;
    private String brandName;
    private String brandImage;
    private int categoryId;
    private String categoryImage;
    private String classification;
    private String series;
    private String modelName;
    private String summary;
    private String image;
    private String price;
    private CounterModel counter;
    private boolean isFavorite;
    private ArrayList<VersionBean> version;
    /**
     * transient keeps both grids out of Java serialization, and Gson skips transient fields by
     * default. A copy of this model therefore has them null and must parse them again; they are
     * also null until the parse methods run.
     */
    private transient ArrayList<ArrayList<DetailsBean>> detailsListList;
    private transient ArrayList<ArrayList<CoreDetailsBean>> coreDetailsBeanArrayListList;

    public String getInstrumentId() {
        return instrumentId;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandImage() {
        return brandImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getClassification() {
        return classification;
    }

    public String getSeries() {
        return series;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public CounterModel getCounter() {
        return counter;
    }

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /** The favourite state a favourite button sends: the opposite of the current one. */
    public boolean getChangeIsFavorite() {
        return !isFavorite;
    }

    public ArrayList<VersionBean> getVersion() {
        return version;
    }

    public ArrayList<ArrayList<DetailsBean>> getDetailsListList() {
        return detailsListList;
    }

    public ArrayList<ArrayList<CoreDetailsBean>> getCoreDetailsBeanArrayListList() {
        return coreDetailsBeanArrayListList;
    }

    public void pareseDetailsList(JSONArray groups) {
        // A null array gives an empty list, not null, and each call replaces the previous result.
        ArrayList<ArrayList<DetailsBean>> result = new ArrayList<>();
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                // Entries that are not objects are skipped, e.g. [{"a":"1","b":2},5] gives one
                // group, [(a,"1"),(b,"2")].
                if (group == null) continue;
                ArrayList<DetailsBean> list = new ArrayList<>();
                Iterator<String> keys = group.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns a number into text, so 2 becomes "2".
                    list.add(new DetailsBean(key, group.optString(key)));
                }
                result.add(list);
            }
        }
        detailsListList = result;
    }

    public void pareseCoreDetailsBeanArrayListValue(JSONArray groups) {
        // This walks the groups the same way as pareseDetailsList but builds CoreDetailsBean
        // entries for the core grid.
        ArrayList<ArrayList<CoreDetailsBean>> result = new ArrayList<>();
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                if (group == null) continue;
                ArrayList<CoreDetailsBean> list = new ArrayList<>();
                Iterator<String> keys = group.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    list.add(new CoreDetailsBean(key, group.optString(key)));
                }
                result.add(list);
            }
        }
        coreDetailsBeanArrayListList = result;
    }

    /** One specification: its key (named through the configuration's dictionary) and value. */
    public static class DetailsBean implements Serializable {
        private String key;
        private String value;

        public DetailsBean() {
        }

        public DetailsBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        /** The Chinese/English names of the key; the key itself when the dictionary lacks it. */
        public ConfigureModel.FullInsDictModel getFullInsDictModel() {
            // A null key skips the dictionary lookup; of("") gives names made from empty text.
            if (key == null) return ConfigureModel.FullInsDictModel.of("");
            ConfigureModel.FullInsDictModel model = SharedPreferencesUtils.getFullInsDictModelByKey(key);
            return model != null ? model : ConfigureModel.FullInsDictModel.of(key);
        }
    }

    /** A core specification, shown on the instrument page. */
    public static class CoreDetailsBean extends DetailsBean {
        public CoreDetailsBean() {
        }

        public CoreDetailsBean(String key, String value) {
            super(key, value);
        }
    }

    /** A colour version with its images and prices. */
    public static class VersionBean implements Parcelable, Serializable {
        /**
         * Unlike the grids, the version list is not transient, so versions survive both Java
         * serialization and parcelling.
         */
        private String colorCn;
        private ArrayList<String> images;
        private String marketPrice;
        private String officialPrice;

        public String getColorCn() {
            return colorCn;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public String getOfficialPrice() {
            return officialPrice;
        }

        /**
         * Reads must follow writeToParcel's order exactly: colorCn, images, marketPrice,
         * officialPrice. Changing one side alone shifts every later field.
         */
        protected VersionBean(Parcel in) {
            colorCn = in.readString();
            // createStringArrayList pairs with writeStringList, and a null list comes back as
            // null.
            images = in.createStringArrayList();
            marketPrice = in.readString();
            officialPrice = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(colorCn);
            dest.writeStringList(images);
            dest.writeString(marketPrice);
            dest.writeString(officialPrice);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are set.
            return 0;
        }

        /**
         * Parcelable needs this static CREATOR field, which rebuilds each entry through the Parcel
         * constructor.
         */
        public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
            @Override
            public VersionBean createFromParcel(Parcel in) {
                return new VersionBean(in);
            }

            @Override
            public VersionBean[] newArray(int size) {
                return new VersionBean[size];
            }
        };
    }
}
