/*
 * Maps Android layouts to their binding classes. getLayoutId turns a view tag such as
 * "layout/ele_note_fragment_note_detail_0" into a layout resource id. getDataBinder switches on
 * that id and calls the matching binding's static bind method. convertBrIdToString turns a binding
 * field index into its name through a fixed table. Unknown tags, ids or indexes give 0 or null
 * rather than throwing.
 */
package android.databinding;

import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.demo.databinding.App2mExtRecyclerViewDefaultFooterBinding;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;

  public DataBinderMapper() {
if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * Only the five listed layouts produce a binding; any other layout id falls through to null, so
   * callers must handle a null result. The view and component pass straight to the binding's bind.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case R.layout.app2m_ext_recycler_view_default_footer:
                  return App2mExtRecyclerViewDefaultFooterBinding.bind(view, bindingComponent);
                case R.layout.ele_note_fragment_note_detail:
                  return EleNoteFragmentNoteDetailBinding.bind(view, bindingComponent);
                case R.layout.include_ele_note_course_tab_list_bottom:
                  return IncludeEleNoteCourseTabListBottomBinding.bind(view, bindingComponent);
                case R.layout.include_ele_note_course_tab_list_header:
                  return IncludeEleNoteCourseTabListHeaderBinding.bind(view, bindingComponent);
                case R.layout.include_ele_note_list_item_note:
                  return IncludeEleNoteListItemNoteBinding.bind(view, bindingComponent);
    }
    return null;
  }

  /**
   * Returns null for every layout id and view array.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null tag returns 0, the same value as an unmatched tag. The hash picks a case cheaply, but
    // the equals check inside each case is still needed because a different string can share a
    // hash; a hash match with the wrong text breaks out and returns 0.
    final int code = tag.hashCode();
    switch(code) {
      case 2345738: {
        if(tag.equals("layout/app2m_ext_recycler_view_default_footer_0")) {
           return R.layout.app2m_ext_recycler_view_default_footer;
        }
        break;
      }
      case 529876391: {
        if(tag.equals("layout/ele_note_fragment_note_detail_0")) {
           return R.layout.ele_note_fragment_note_detail;
        }
        break;
      }
      case -91644769: {
        if(tag.equals("layout/include_ele_note_course_tab_list_bottom_0")) {
           return R.layout.include_ele_note_course_tab_list_bottom;
        }
        break;
      }
      case 931157121: {
        if(tag.equals("layout/include_ele_note_course_tab_list_header_0")) {
           return R.layout.include_ele_note_course_tab_list_header;
        }
        break;
      }
      case -1642290946: {
        if(tag.equals("layout/include_ele_note_list_item_note_0")) {
           return R.layout.include_ele_note_list_item_note;
        }
        break;
      }
    }
    return 0;
  }

  String convertBrIdToString(int localId) {
    // Indexes 0 to 35 map into the table, so 2 gives "addNote", while -1 or 36 give null instead
    // of an ArrayIndexOutOfBoundsException.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
      return InnerBrLookup.sKeys[localId];
    }
    return null;
  }

    private static class InnerBrLookup {
        /**
         * Entries are in alphabetical order and each one's position is its id, so inserting or
         * reordering a name shifts every id after it.
         */
        static String[] sKeys = new String[]{
            "_all",
            "actionHandler",
            "addNote",
            "avatarUrl",
            "content",
            "coureTab",
            "courseNotStartNoteCount",
            "courseTabBottom",
            "createTime",
            "currentUserDisplayName",
            "displayName",
            "exceerptedCountEquals0",
            "excerptFromUserName",
            "excerptedCount",
            "formalStatus",
            "fromAllNote",
            "fromExcepted",
            "iExcerpted",
            "iPraised",
            "isCanExcerpt",
            "isOpen",
            "mCurrentUserAvatar",
            "myNote",
            "myNoteAndFromExcerpted",
            "myNoteAndReportedMoreThanFour",
            "noteId",
            "noteItem",
            "num",
            "open",
            "praiseText",
            "showInteriorAddNoteBtn",
            "startStudyYet",
            "updateTime",
            "util",
            "viewPraise",
            "viewPraiseMyNote"};
          /**
           * The private constructor keeps the holder from being instantiated; only its static
           * table is used.
           */
          private InnerBrLookup() {
            if (Boolean.FALSE) System.out.println(Hack.class);
          }
    }
}
