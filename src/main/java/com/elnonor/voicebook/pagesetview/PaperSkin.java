/*
 * Shows the nine paper skins from the shared ReadStyle as a horizontal list and lets the user pick
 * one. Each constructor runs initView, which builds the skin items, wires the RecyclerView to a
 * ReadSkinAdapter and highlights the stored skinIndex. Taps come back from the adapter through
 * onItemClick. That method saves the choice in ReadStyle and in preferences, reapplies the skin
 * colors and informs the listener registered with setPaperSkinCallback.
 */
package com.elnonor.voicebook.pagesetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonor.voicebook.adapter.ReadSkinAdapter;
import com.elnonor.voicebook.decoration.PgpaperDecoration;
import com.leestudio.penguin.R;

import app.utils.AppUtils;
import app.reader.style.ReadStyle;
import app.reader.style.SkinItem;
import app.store.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class PaperSkin extends FrameLayout implements ReadSkinAdapter.OnItemClickListener {


    public interface OnSkinSelectedListener {
        void onSkinSelected(int index, SkinItem item);
    }

    public RecyclerView recyclerView;
    public ReadSkinAdapter adapter;
    public OnSkinSelectedListener callback;
    public final ReadStyle settings = ReadStyle.getInstance();

    public List<SkinItem> skins = new ArrayList<>();


    public final void initView(Context context) {
        // Clearing first means the list holds exactly the nine items built below, with indices 0
        // to 8.
        skins.clear();
        for (int i = 0; i < 9; i++) {
            SkinItem item = settings.buildSkin(i,getContext());
            skins.add(item);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.paper_skin, this);
        recyclerView = view.findViewById(R.id.paperBgConfig);
        recyclerView.addItemDecoration(new PgpaperDecoration(AppUtils.dpToPx(8)));
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The layout manager keeps this as a pending position and applies it on its first layout,
        // so the current skin is already scrolled into view when the list appears.
        lm.scrollToPositionWithOffset(settings.skinIndex,0);

        recyclerView.setLayoutManager(lm);
        adapter = new ReadSkinAdapter(this);
        adapter.setItems(skins);
        recyclerView.setAdapter(adapter);
        // This call has to come after the adapter is created and set, because refreshSelection
        // calls into the adapter.
        refreshSelection();
    }



    @Override
    public void onItemClick(int position, SkinItem skin) {
        // If no listener is set, a tap changes nothing, and the stored skin is not updated either.
        if (callback != null) {
            // The skin's own index is stored, not the adapter position. The same index is saved
            // under "INDEXOFIMAGE" and committed before the colors are reapplied and the listener
            // is told.
            int index = settings.skinIndex = skin.index;
            AppPrefs prefs = AppPrefs.getInstance();
            prefs.editor.putInt("INDEXOFIMAGE", index);
            prefs.editor.commit();
            settings.applySkinColors();
            callback.onSkinSelected(position, skin);
        }
    }
    public void refreshSelection() {
        int index = settings.skinIndex;
        adapter.selectItem(index);
        settings.setSkinIndex(index);
    }
    public PaperSkin(Context context) {
        super(context);
        initView(context);
    }

    public PaperSkin(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaperSkin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setPaperSkinCallback(OnSkinSelectedListener citem) {
        this.callback = citem;
    }
}
