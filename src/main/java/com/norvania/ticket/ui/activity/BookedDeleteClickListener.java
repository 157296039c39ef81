package com.norvania.ticket.ui.activity;

import android.view.View;

class BookedDeleteClickListener implements View.OnClickListener
{

    @Override
    public void onClick(View v)
    {
        // The position comes from the tag bound by the adapter. closeItem runs before removeAt,
        // while the position still names the clicked row.
        Integer position = (Integer) v.getTag(-1);
        adapter.closeItem(position);
        adapter.removeAt(v.getContext(), position.intValue());
    }

    BookedDeleteClickListener(BookedListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    final BookedListAdapter adapter;
}
