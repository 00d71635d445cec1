/*
 * Response of the configuration request with its nested beans. Every bean in the tree implements
 * Serializable, directly or through SelectBean, so the whole object can be stored and read back in
 * one piece. Other code looks values up in its maps: the home and push entry maps turn a data type
 * into an executive type, and fullInsDictMap names specification keys through FullInsDictModel.
 * Filter options extend SelectBean and carry a select flag that setSelect and changeSelect change
 * on the client. Apart from that flag, the beans have only getters, so the tree changes only when
 * the whole object is replaced.
 */
package com.brimelin.model;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The app configuration sent by the server (basic/conf): resource URL prefixes, error texts,
 * adverts, dictionaries (brands, categories, user types, instrument specification names) and the
 * filters of the instrument library. It is stored as a whole in shared preferences.
 */
public class ConfigureModel extends BaseModel implements Serializable {

    private ResultBean result;

    /**
     * This delegates to the two-argument pareseObject, with this class as the target type.
     */
    public static ConfigureModel pareseObject(JSONObject jsonObject) {
        return pareseObject(jsonObject, ConfigureModel.class);
    }

    public ResultBean getResult() {
        return result;
    }

    /** Error code and its message. */
    public static class RsptypeBean implements Serializable {
        private String rspcode;
        private String rspmsg;

        public String getRspcode() {
            return rspcode;
        }

        public String getRspmsg() {
            return rspmsg;
        }
    }

    /** A start-up advert: type 1 image, type 2 video. */
    public static class HomeADBean implements Serializable {
        private String adId;
        private int adType;
        private String adResources;
        private String adLink;
        /** Seconds the advert is shown. */
        private int adShowTime;

        public String getAdId() {
            return adId;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdResources() {
            return adResources;
        }

        public String getAdLink() {
            return adLink;
        }

        public int getAdShowTime() {
            return adShowTime;
        }
    }

    /** Chinese and English name of an instrument specification key. */
    public static class FullInsDictModel implements Serializable {
        /**
         * DetailsBean reads both names when it shows a specification key.
         */
        private String cn;
        private String en;

        /** A dictionary entry that names a key by itself, for keys the dictionary lacks. */
        static FullInsDictModel of(String key) {
            // This is package-private and used by MusicalInstrumentIdModel.DetailsBean, which
            // passes "" for a null key. Both names then hold the same text.
            FullInsDictModel model = new FullInsDictModel();
            model.cn = key;
            model.en = key;
            return model;
        }

        public String getCn() {
            return cn;
        }

        public String getEn() {
            return en;
        }
    }

    /**
     * This is a brand dictionary entry. brandId is a String here, but an int in
     * RecommendBrandsBean, BrandsBean and ListBean, so comparing them needs a conversion.
     */
    public static class BrandListBean implements Serializable {
        private String brandId;
        private String brandName;
        private String brandNameCn;
        private String image;

        public String getBrandId() {
            return brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBrandNameCn() {
            return brandNameCn;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * categoryId is a String here, but an int in CategoriesBean.
     */
    public static class CategoryListBean implements Serializable {
        private String categoryId;
        private String categoryName;
        private String categoryNameCn;

        public String getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryNameCn() {
            return categoryNameCn;
        }
    }

    public static class ResultBean implements Serializable {
        private String basicVer;
        private UrlPrefixBean urlPrefix;
        private List<RsptypeBean> rsptype;
        private List<HomeADBean> homeAD;
        /**
         * Maps a specification key to its Chinese and English names.
         */
        private HashMap<String, FullInsDictModel> fullInsDictMap;
        /**
         * Maps a data type to an executive type for home feed entries; pushEntryMap does the same
         * for messages, as read by BaseDataTypeModel.getExecutiveType.
         */
        private HashMap<String, String> homeEntryMap;
        private HashMap<String, String> pushEntryMap;
        private HashMap<String, String> syllabusLevelMap;
        private HashMap<String, String> syllabusCycleMap;
        private List<BrandListBean> brandList;
        private List<CategoryListBean> categoryList;
        private List<UserTypeBean> userType;
        /**
         * Of the lists from here down, streamFilter, categories, brands, sortType and origin hold
         * SelectBean subclasses with a select flag; recommendBrands and prefixBrandsList do not.
         */
        private List<StreamFilter> streamFilter;
        private List<CategoriesBean> categories;
        private List<RecommendBrandsBean> recommendBrands;
        /**
         * These are brands in letter groups; their ListBean entries feed the side index.
         */
        private List<PrefixBrandsListBean> prefixBrandsList;
        private List<BrandsBean> brands;
        private List<SortTypeBean> sortType;
        private List<OriginBean> origin;

        public String getBasicVer() {
            return basicVer;
        }

        public UrlPrefixBean getUrlPrefix() {
            return urlPrefix;
        }

        public List<RsptypeBean> getRsptype() {
            return rsptype;
        }

        public List<HomeADBean> getHomeAD() {
            return homeAD;
        }

        public HashMap<String, FullInsDictModel> getFullInsDictMap() {
            return fullInsDictMap;
        }

        public HashMap<String, String> getHomeEntryMap() {
            return homeEntryMap;
        }

        public HashMap<String, String> getPushEntryMap() {
            return pushEntryMap;
        }

        public HashMap<String, String> getSyllabusLevelMap() {
            return syllabusLevelMap;
        }

        public HashMap<String, String> getSyllabusCycleMap() {
            return syllabusCycleMap;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public List<CategoryListBean> getCategoryList() {
            return categoryList;
        }

        public List<UserTypeBean> getUserType() {
            return userType;
        }

        public List<StreamFilter> getStreamFilter() {
            return streamFilter;
        }

        public List<CategoriesBean> getCategories() {
            return categories;
        }

        public List<RecommendBrandsBean> getRecommendBrands() {
            return recommendBrands;
        }

        public List<PrefixBrandsListBean> getPrefixBrandsList() {
            return prefixBrandsList;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public List<SortTypeBean> getSortType() {
            return sortType;
        }

        public List<OriginBean> getOrigin() {
            return origin;
        }

        /** Base URLs of stored images, audio and video. */
        public static class UrlPrefixBean implements Serializable {
            private String image;
            private String audio;
            private String video;

            public String getImage() {
                return image;
            }

            public String getAudio() {
                return audio;
            }

            public String getVideo() {
                return video;
            }
        }

        /** A user type (certification): its badge icon and title. */
        public static class UserTypeBean implements Serializable {
            private int type;
            private String title;
            private String icon;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }
        }

        /** A selectable item of a filter list. */
        public static class SelectBean implements Serializable {
            /**
             * The flag starts false. Because the bean is Serializable, a toggled value is stored
             * too whenever this object is serialized after the change.
             */
            private boolean select;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            /**
             * This flips the flag, so a tap on a selected item clears it and a second tap sets it
             * again.
             */
            public void changeSelect() {
                select = !select;
            }
        }

        /** Filter of a user's post list. */
        public static class StreamFilter extends SelectBean {
            /**
             * filter is the numeric code of the option, and name is its label.
             */
            private int filter;
            private String name;

            public int getFilter() {
                return filter;
            }

            public String getName() {
                return name;
            }
        }

        public static class CategoriesBean extends SelectBean {
            /**
             * The id is numeric, unlike CategoryListBean's string id; child holds the second-level
             * categories.
             */
            private int categoryId;
            private String nameCn;
            private List<ChildBean> child;

            public int getCategoryId() {
                return categoryId;
            }

            public String getNameCn() {
                return nameCn;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            /** A second-level category: the same fields, without children of its own. */
            public static class ChildBean extends CategoriesBean {
            }
        }

        public static class RecommendBrandsBean implements Serializable {
            /**
             * images is a single String, not a list.
             */
            private int brandId;
            private String images;

            public int getBrandId() {
                return brandId;
            }

            public String getImages() {
                return images;
            }
        }

        /** Brands grouped by the first letter of their name. */
        public static class PrefixBrandsListBean implements Serializable {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /** Indexed by its name's first letter in the brand list's side index. */
            public static class ListBean extends BaseIndexPinyinBean implements Serializable {
                private int brandId;
                private String name;
                private String image;

                /**
                 * getTarget returns name, the text the index library turns into an index letter.
                 */
                @Override
                public String getTarget() {
                    return name;
                }

                public int getBrandId() {
                    return brandId;
                }

                public String getName() {
                    return name;
                }

                public String getImage() {
                    return image;
                }
            }
        }

        /**
         * This holds only the numeric id plus the select flag it inherits.
         */
        public static class BrandsBean extends SelectBean {
            private int brandId;

            public int getBrandId() {
                return brandId;
            }
        }

        public static class SortTypeBean extends SelectBean {
            private int sortId;
            private String name;

            public int getSortId() {
                return sortId;
            }

            public String getName() {
                return name;
            }
        }

        public static class OriginBean extends SelectBean {
            private int countryId;
            private String nameCn;

            public int getCountryId() {
                return countryId;
            }

            public String getNameCn() {
                return nameCn;
            }
        }
    }
}
