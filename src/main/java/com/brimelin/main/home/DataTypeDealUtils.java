/*
 * Turns a data model's executive type code into a click action on a view. Each recognized code
 * that needs an id stores that id as the view's tag and installs a listener that reads the tag
 * back on click and starts the matching screen through StartActivityUtils. The tool and tuner
 * codes need no id. The resulting listener, or null for an unknown code or an empty id, is set on
 * the view and returned.
 */
package com.brimelin.main.home;

import android.app.Activity;
import android.view.View;

import com.brimelin.constants.Constants;
import com.brimelin.main.pitch.PitchTunerActivity;
import com.brimelin.model.BaseDataTypeModel;
import com.brimelin.utils.StartActivityUtils;
import com.brimelin.utils.StringUtils;

public class DataTypeDealUtils {

    /**
     * Passes true as isDefault, which only changes how getExecutiveType reads the model.
     */
    public static void dealDataType(final Activity activity, View view, BaseDataTypeModel dataTypeModel) {
        dealDataType(activity, view, dataTypeModel, true);
    }

    public static View.OnClickListener dealDataType(final Activity activity, View view, final BaseDataTypeModel dataTypeModel, boolean isDefault) {
        View.OnClickListener onClickListener = null;
        // Each branch calls getExecutiveType again with the same flag and compares it against one
        // literal in order; equals on the literal means a null code matches no branch instead of
        // throwing.
        if ("1001".equals(dataTypeModel.getExecutiveType(isDefault))) {
            if (!StringUtils.isEmpty(dataTypeModel.getInstrumentId())) {
                // The id travels in the view tag, not the closure, so the listener reads whatever
                // tag the view holds when clicked. Example: instrument id "57" is tagged and a tap
                // opens the musical detail screen with "57".
                view.setTag(dataTypeModel.getInstrumentId());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = (String) view.getTag();
                        StartActivityUtils.gotoMusicalDetailActivity(activity, "" + id);
                    }
                };
            }
        } else if ("1003".equals(dataTypeModel.getExecutiveType(isDefault))) {
            if (!StringUtils.isEmpty(dataTypeModel.getBrandId())) {
                view.setTag(dataTypeModel.getBrandId());
                // Brand ids fill the first library-list argument and category ids, in the next
                // branch, the second, the other left empty. Example: category "12" opens the list
                // with brand "" and category "12".
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = (String) view.getTag();
                        StartActivityUtils.gotoMusicalLibraryListActivity(activity, id, "");
                    }
                };
            }
        } else if ("1004".equals(dataTypeModel.getExecutiveType(isDefault))) {
            if (!StringUtils.isEmpty(dataTypeModel.getCategoryId())) {
                view.setTag(dataTypeModel.getCategoryId());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = (String) view.getTag();
                        StartActivityUtils.gotoMusicalLibraryListActivity(activity, "", id);
                    }
                };
            }
        } else if ("2001".equals(dataTypeModel.getExecutiveType(isDefault))) {
            if (!StringUtils.isEmpty(dataTypeModel.getAccountId())) {
                view.setTag(dataTypeModel.getAccountId());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String accountId = (String) view.getTag();
                        StartActivityUtils.goToOtherPersonActivityByAccountId(activity, accountId);
                    }
                };
            }
        } else if ("3001".equals(dataTypeModel.getExecutiveType(isDefault))) {
            if (!StringUtils.isEmpty(dataTypeModel.getStreamId())) {
                // The content type is captured at bind time, while the stream id is read from the
                // tag at click time. A type equal to SUBJECTTYPE_LONG_GRAPHIC opens the
                // long-graphic detail screen; any other type opens the normal detail screen.
                final int type = dataTypeModel.getContentType();
                view.setTag(dataTypeModel.getStreamId());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String id = (String) view.getTag();
                        if (type == Constants.SUBJECTTYPE_LONG_GRAPHIC) {
                            StartActivityUtils.gotoExploreDetailLongGraphicActivity(activity, "" + id);
                        } else {
                            StartActivityUtils.gotoExploreDetailActivity(activity, "" + id);
                        }
                    }
                };
            }
        } else if ("3003".equals(dataTypeModel.getExecutiveType(isDefault))) {
            if (!StringUtils.isEmpty(dataTypeModel.getSubjectUrl())) {
                view.setTag(dataTypeModel.getSubjectUrl());
                onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String webUrl = (String) view.getTag();
                        StartActivityUtils.goToWebActivity(activity, webUrl);
                    }
                };
            }
        } else if ("4004".equals(dataTypeModel.getExecutiveType(isDefault))) {
            // This code and the four below install a listener with no tag and no id check: 40101,
            // 40102 and 40103 open the pitch tuner in guitar, bass and ukulele state, and 40104
            // opens the metronome.
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.gotoGuitarFragment();
                }
            };
        } else if ("40101".equals(dataTypeModel.getExecutiveType(isDefault))) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.goToPitchTunerActivity(activity, PitchTunerActivity.STATE_GUITAR);
                }
            };
        } else if ("40102".equals(dataTypeModel.getExecutiveType(isDefault))) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.goToPitchTunerActivity(activity, PitchTunerActivity.STATE_BASS);
                }
            };
        } else if ("40103".equals(dataTypeModel.getExecutiveType(isDefault))) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.goToPitchTunerActivity(activity, PitchTunerActivity.STATE_UKULELE);
                }
            };
        } else if ("40104".equals(dataTypeModel.getExecutiveType(isDefault))) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StartActivityUtils.goToMetronomeActivity(activity);
                }
            };
        }
        // Runs for every code, so a null result clears any listener left from an earlier bind of a
        // reused row.
        view.setOnClickListener(onClickListener);
        return onClickListener;
    }
}
