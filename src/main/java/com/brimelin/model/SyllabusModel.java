/*
 * Holds the syllabus list of a reply and works out how much of it is done from the stored course
 * progress. The shared helper completed reads the progress map through SharedPreferencesUtils. It
 * counts the sections whose progress code parses to a number at least Constants.SECTION_MAX_CODE.
 * A chapter divides that count by its own sections, and a syllabus divides the sum over all its
 * chapters by all their sections, each giving a whole percent. Screen state, the chapter position
 * and the section select flags, sits on the same beans as the reply data.
 */
package com.brimelin.model;

import com.brimelin.constants.Constants;
import com.brimelin.utils.SharedPreferencesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The course syllabuses: each syllabus has chapters, each chapter sections. Completion rates are
 * worked out from the stored course progress (a section is complete when its progress code has
 * reached Constants.SECTION_MAX_CODE).
 */
public class SyllabusModel extends BaseModel {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /** Number of completed sections among the given ones. */
    private static int completed(ArrayList<ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sections) {
        // Null or empty input returns 0 before the stored progress is read at all.
        if (sections == null || sections.isEmpty()) return 0;
        // This runs on each call, so a syllabus reaches it once for every chapter with a non-empty
        // section list.
        CourcesProgressModel progress = SharedPreferencesUtils.getCourcesProgressModel();
        // A missing progress model or map counts as nothing completed.
        HashMap<String, String> map = progress == null ? null : progress.getCourcesProgressStringMap();
        if (map == null) return 0;
        int done = 0;
        for (ResultBean.SyllabusBean.ChaptersBean.SectionsBean section : sections) {
            // Keys are section ids as decimal strings, e.g. section 42 is looked up as "42"; a
            // section with no entry is not completed.
            String code = map.get(String.valueOf(section.getSectionId()));
            if (code == null) continue;
            try {
                // Surrounding whitespace is trimmed. A code that is not an integer is skipped
                // rather than aborting the whole count, and reaching the maximum exactly already
                // counts.
                if (Integer.parseInt(code.trim()) >= Constants.SECTION_MAX_CODE) done++;
            } catch (NumberFormatException ignored) {
            }
        }
        // At most sections.size(), since each entry adds at most one; a section id listed twice is
        // counted twice.
        return done;
    }

    public static class ResultBean {
        private ArrayList<SyllabusBean> data;

        public ArrayList<SyllabusBean> getData() {
            return data;
        }

        /**
         * Serializable, like its nested beans, so a syllabus and its chapters can be passed on as
         * one object.
         */
        public static class SyllabusBean implements Serializable {
            private int syllabusId;
            private String syllabusName;
            private String syllabusAuthor;
            private String syllabusCategory;
            private int syllabusLevel;
            private int syllabusCycle;
            private boolean free;
            private ArrayList<SyllabusSummaryBean> syllabusSummary;
            private ArrayList<ChaptersBean> chapters;

            public int getSyllabusId() {
                return syllabusId;
            }

            public String getSyllabusName() {
                return syllabusName;
            }

            public String getSyllabusAuthor() {
                return syllabusAuthor;
            }

            public String getSyllabusCategory() {
                return syllabusCategory;
            }

            public int getSyllabusLevel() {
                return syllabusLevel;
            }

            public int getSyllabusCycle() {
                return syllabusCycle;
            }

            public boolean isFree() {
                return free;
            }

            public ArrayList<SyllabusSummaryBean> getSyllabusSummary() {
                return syllabusSummary;
            }

            public ArrayList<ChaptersBean> getChapters() {
                return chapters;
            }

            /** Completed sections of all chapters, in percent (0-100). */
            public int getCompletionRate() {
                // No chapter list means 0 percent.
                if (chapters == null) return 0;
                int total = 0;
                int done = 0;
                for (ChaptersBean chapter : chapters) {
                    // Chapters without a section list add to neither total nor done, and an empty
                    // list adds 0 to both.
                    if (chapter.getSections() == null) continue;
                    total += chapter.getSections().size();
                    done += completed(chapter.getSections());
                }
                // Sums sections over all chapters, so a large chapter weighs more than a small
                // one, unlike an average of chapter rates. Integer division rounds down, e.g. 2 of
                // 3 sections gives 200 / 3 = 66. A total of 0 returns 0 instead of dividing by
                // zero.
                return total == 0 ? 0 : done * 100 / total;
            }

            /** One paragraph of the syllabus introduction. */
            public static class SyllabusSummaryBean implements Serializable {
                private String title;
                private String detail;
                private boolean center;

                public String getTitle() {
                    return title;
                }

                public String getDetail() {
                    return detail;
                }

                public boolean isCenter() {
                    return center;
                }
            }

            public static class ChaptersBean implements Serializable {
                private int chapterId;
                private String chapterName;
                private String chapterSummary;
                private ArrayList<SectionsBean> sections;
                /** Index of the chapter in its syllabus's pager; set by the screen. */
                private int position;

                public int getChapterId() {
                    return chapterId;
                }

                public void setChapterId(int chapterId) {
                    this.chapterId = chapterId;
                }

                public String getChapterName() {
                    return chapterName;
                }

                public void setChapterName(String chapterName) {
                    this.chapterName = chapterName;
                }

                public String getChapterSummary() {
                    return chapterSummary;
                }

                public void setChapterSummary(String chapterSummary) {
                    this.chapterSummary = chapterSummary;
                }

                public ArrayList<SectionsBean> getSections() {
                    return sections;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }

                /** Completed sections of this chapter, in percent (0-100). */
                public int getCompletionRate() {
                    if (sections == null || sections.isEmpty()) return 0;
                    // Multiplies before dividing, so 1 of 4 gives 100 / 4 = 25, whereas 1 / 4 *
                    // 100 would give 0.
                    return completed(sections) * 100 / sections.size();
                }

                /** Unselects every section of the chapter. */
                public void clearSectionsSelectState() {
                    // Null sections leave nothing to clear.
                    if (sections == null) return;
                    for (SectionsBean section : sections) {
                        // Only this chapter's sections change; other chapters keep their flags.
                        section.setSelect(false);
                    }
                }

                /**
                 * A section: type 101 video, 102 exercise, 103 music theory; sign is the star
                 * rating shown for it; version names the downloaded package.
                 */
                public static class SectionsBean implements Serializable {
                    /**
                     * Codes the is* methods compare sectionType with; any other value makes all
                     * three checks false.
                     */
                    public static final int TYPE_VIDEO = 101;
                    public static final int TYPE_EXERCISE = 102;
                    public static final int TYPE_MUSIC_THEORY = 103;

                    private int sectionId;
                    private String sectionName;
                    /**
                     * Has no getter; it is read only through the is* checks.
                     */
                    private int sectionType;
                    private int version;
                    private int sign;
                    /**
                     * Taken from the reply; the completion counts here do not consult it.
                     */
                    private boolean lock;
                    /**
                     * Screen selection state kept on the reply bean; false until set.
                     */
                    private boolean select;

                    public int getSectionId() {
                        return sectionId;
                    }

                    public void setSectionId(int sectionId) {
                        this.sectionId = sectionId;
                    }

                    public String getSectionName() {
                        return sectionName;
                    }

                    public void setSectionName(String sectionName) {
                        this.sectionName = sectionName;
                    }

                    public void setSectionType(int sectionType) {
                        this.sectionType = sectionType;
                    }

                    public boolean isVideo() {
                        return sectionType == TYPE_VIDEO;
                    }

                    public boolean isExercise() {
                        return sectionType == TYPE_EXERCISE;
                    }

                    public boolean isMusictTheory() {
                        return sectionType == TYPE_MUSIC_THEORY;
                    }

                    public int getVersion() {
                        return version;
                    }

                    public int getSign() {
                        return sign;
                    }

                    public boolean isLock() {
                        return lock;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }
            }
        }
    }
}
