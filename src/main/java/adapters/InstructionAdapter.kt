/*
 * Shows a list of instruction steps, each row pairing a text with an image resource taken from the
 * model. Rows inflate one layout and cache the text and image views in the holder. Binding reads
 * the entry at that position.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.InstructionModel

class InstructionAdapter(private val listInstruction: ArrayList<InstructionModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_instruction, parent, false)
        return InstructionViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The row count follows the list size, with zero as the fallback.
        return listInstruction?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val instructionViewHolder = holder as InstructionViewHolder
        val instruction = listInstruction[position]
        instructionViewHolder.contentText.text = instruction.content
        // imgSource is passed as a drawable resource id, so each model must carry a valid resource
        // reference.
        instructionViewHolder.imageView.setImageResource(instruction.imgSource)
    }
    inner class InstructionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val contentText = itemView.findViewById<TextView>(R.id.tvInstruction)
        val imageView = itemView.findViewById<ImageView>(R.id.imvInstruction)
    }
}
