/*
 * Shows a list of Group entries in a RecyclerView, binding each row to its Group through data
 * binding and filling in the member-count text at bind time. onCreateViewHolder inflates the row
 * and stores the binding and its context in adapter fields. When a row is tapped,
 * GroupViewHolder.bind uses that shared context to build an analytics click event and publishes it
 * on AnalyticsBus. It then hands the group to the callback passed to the constructor.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsBus
import com.pelvimex.sync_up_analytics_sdk.Scope
import com.pelvimex.sync_up_mobile_sdk.coreprovider.model.Group
import com.valsaro.kids.R
import app.databinding.GroupItemBinding
import java.util.Locale

class GroupListAdapter(
    private val list: List<Group>,
    private val onClickListener: (group: Group) -> Unit
) : RecyclerView.Adapter<GroupListAdapter.GroupViewHolder>() {

    private lateinit var binding: GroupItemBinding
    /**
     * Set each time a row is inflated and read by every holder's click handler, so it exists only
     * after the first onCreateViewHolder call.
     */
    private lateinit var context: Context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.recycler_item_group_list,
            parent,
            false
        )
        context = binding.root.context
        return GroupViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    inner class GroupViewHolder(private val binding: GroupItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(group: Group) {
            // thingsCount both picks the plural form and fills the format argument, e.g. a count
            // of 3 selects the plural form and inserts 3.
            val memberCountText = binding.root.resources.getQuantityString(
                R.plurals.group_member,
                group.thingsCount,
                group.thingsCount
            )
            // Stores the text on the Group object itself, so the list element is changed and the
            // layout reads it through the bound group.
            group.memberCountText = memberCountText
            binding.group = group
            // The event name is the dashboard map label with its first letter title-cased and
            // spaces removed, followed by the underscore string and then the resource entry name
            // of rootLayout's id. The group id is sent with it.
            binding.rootLayout.setOnClickListener { view ->
                AnalyticsBus.subject().onNext(
                    Scope.App.Item.Click(
                        context.getString(R.string.label_dashboard_map)
                            .replaceFirstChar { it.titlecase(Locale.getDefault()) }
                            .replace(" ", "") + context.getString(R.string.underscore) + context.resources.getResourceEntryName(
                            binding.rootLayout.id
                        ),
                        context.getString(R.string.label_button_for_analytics),
                        context.getString(R.string.label_dashboard_map),
                        group.id
                    )
                )
                onGroupClicked(group, view)
            }
            // Applies the new group to the views at once rather than on the next frame, so a
            // recycled row does not briefly show the previous group.
            binding.executePendingBindings()
        }

        private fun onGroupClicked(group: Group, view: View?) =
            onClickListener.invoke(group)

    }
}
