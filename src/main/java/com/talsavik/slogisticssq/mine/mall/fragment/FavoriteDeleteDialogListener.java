/*
 * Reacts to the two buttons of the delete-confirmation dialog for the favorite at a given
 * position. Confirm starts the delete, and both buttons close the dialog.
 */
package com.talsavik.slogisticssq.mine.mall.fragment;

import android.view.View;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.jingxuan.view.DialogHintTwoButton;

final class FavoriteDeleteDialogListener implements
        DialogHintTwoButton.TwoButtonClickListener {
    final FavoritesFragment fragment;
    final int position;

    FavoriteDeleteDialogListener(FavoritesFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick3(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                fragment.deleteDialog.dismiss();
                // The reference is cleared after dismissing, so the fragment keeps no stale
                // dialog.
                fragment.deleteDialog = null;
                break;

            case R.id.tv_ok:
                // The position is checked again because the list can shrink between opening the
                // dialog and confirming; if it is out of range, nothing is deleted but the dialog
                // still closes.
                if (position >= 0 && position < fragment.favorites.size()) {
                    fragment.deleteFavorite(fragment.favorites.get(position).fav_id, position);
                }
                fragment.deleteDialog.dismiss();
                fragment.deleteDialog = null;
                break;
        }
    }
}
