/*
 * Lists map categories as radio buttons that are toggled independently, keeping a name-to-checked
 * map seeded from the initially selected names. Each toggle updates the map and tells the listener
 * whether at least one category is now checked. applyChanges reads the checked names back out of
 * the same map.
 */
package com.alnovex.mapsmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.mapsmanager.R
import com.alnovex.mapsmanager.model.MapCategory

/* ****************************** FILTERS ADAPTER ************************************************* */
class MapFiltersAdapter(private var categories :List<MapCategory>,
                        selectedFilters : List<String>,
                        private var itemListener : OnItemSelectedListener?) : RecyclerView.Adapter<MapFiltersAdapter.ViewHolder>() {

    interface OnItemSelectedListener {
        fun onFiltersChange(bCanApply: Boolean)
    }

    /**
     * Keys are category names, so categories that share a name also share one checked state.
     */
    private var categoriesMap : MutableMap<String?, Boolean>  = hashMapOf()
    init {
        for (category in categories){
            // For example, categories A and B with selection [B] start as A=false and B=true.
            categoriesMap[category.categoryName] = selectedFilters.contains(category.categoryName)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        private val filterOptionButton : RadioButton = itemView.findViewById(R.id.map_filter_item_option)!!
        private var category: MapCategory? = null

        internal fun bindContent(position: Int) {

            category = categories[position]
            filterOptionButton.text = category?.categoryName
            // The init block put every category's name in the map, so this lookup finds a value
            // for each position.
            filterOptionButton.isChecked = categoriesMap[category?.categoryName]!!

            filterOptionButton.setOnCheckedChangeListener{ _, b ->
                categoriesMap[category?.categoryName] = b
                if (applyChanges().size > 0){ itemListener?.onFiltersChange(true)
                }else{ itemListener?.onFiltersChange(false)}
            }

        }
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.map_filter_list_item, parent, false)
        return ViewHolder(v)
    }

    @Override
    override fun onBindViewHolder(viewHolder : ViewHolder, position : Int) {
        viewHolder.bindContent(position)
    }

    @Override
    override fun getItemCount(): Int {
        return categories.size
    }

    fun applyChanges() : List<String> {
        val selectedCategoryNames = ArrayList<String>()
        // The result follows hash map order, not list order, and a null name comes back as an
        // empty string.
        for ((key, value) in categoriesMap) {
            if (value){ selectedCategoryNames.add(key ?: "")
            }
        }
        return selectedCategoryNames
    }
}
