/*
 * Checks that data binding turns each listed layout into its generated binding class, and that
 * each binding can be found again from its root view. One application-wide inflater inflates every
 * layout; the test compares the binding's class with the expected one, checks the root view leads
 * back to the same binding, then checks one BR id's name.
 */
package android.databinding;

import android.view.LayoutInflater;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.note.databinding.EleNoteFragmentNoteDetailBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListBottomBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteCourseTabListHeaderBinding;
import com.nd.ele.android.note.databinding.IncludeEleNoteListItemNoteBinding;
import com.nd.smartcan.appfactory.demo.databinding.App2mExtRecyclerViewDefaultFooterBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    @Test
    public void layoutsInflateIntoTheirBindings() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Each row pairs a layout resource id with the binding class expected for it, so covering
        // another layout means adding a row here.
        Object[][] layouts = {
                {R.layout.app2m_ext_recycler_view_default_footer, App2mExtRecyclerViewDefaultFooterBinding.class},
                {R.layout.ele_note_fragment_note_detail, EleNoteFragmentNoteDetailBinding.class},
                {R.layout.include_ele_note_course_tab_list_bottom, IncludeEleNoteCourseTabListBottomBinding.class},
                {R.layout.include_ele_note_course_tab_list_header, IncludeEleNoteCourseTabListHeaderBinding.class},
                {R.layout.include_ele_note_list_item_note, IncludeEleNoteListItemNoteBinding.class}};
        for (Object[] layout : layouts) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertEquals(layout[1], binding.getClass());
            // getBinding on the root must give back the very same instance, not just an equal one.
            assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
        // Only one entry of the BR id table is checked: id 1 must map back to the variable name
        // actionHandler.
        assertEquals("actionHandler", DataBindingUtil.convertBrIdToString(1));
    }
}
