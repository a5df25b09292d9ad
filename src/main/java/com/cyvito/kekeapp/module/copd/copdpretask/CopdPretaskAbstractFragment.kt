/*
 * Base fragment for a step screen with four choice tiles. onCreateView inflates the shared
 * binding, and a subclass then passes that binding and a step bean to renderForm. A tap marks that
 * tile in the bean and repaints all four tiles from bean.statusList. After 500 ms it reports the
 * tile's index to the next listener. The top bar's finish callback resets the last rendered bean
 * and calls doNavBack.
 */
package com.cyvito.kekeapp.module.copd.copdpretask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cyvito.kekeapp.common.base.MyAppListener
import com.cyvito.kekeapp.databinding.FragmentCopdPretaskStepsBinding
import com.wsayan.roundedcornerimageview.RoundedCornerImageView
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

 abstract  class CopdPretaskAbstractFragment : Fragment() {
    protected var binding:FragmentCopdPretaskStepsBinding?=null
    /**
     * Set only by renderForm. Until then, finishing from the top bar skips the reset but still
     * calls doNavBack.
     */
    private var stepBean: CopdPretaskStepBean?=null
    /**
     * One gate for all four tiles. Taps are ignored while it is true. It is cleared on the main
     * thread just before onNext runs.
     */
    val isClicking =AtomicBoolean(false)
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ):View? {
        binding = FragmentCopdPretaskStepsBinding.inflate(inflater,container,false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.myTopBar?.listener = object : MyAppListener<Int>() {
            override fun finish(t: Int) {
                stepBean?.resetItems()
                doNavBack()
            }

        }
    }
    protected fun renderForm(binding: FragmentCopdPretaskStepsBinding,
                             bean: CopdPretaskStepBean,
                             nextListener: CopdPretaskStepNextListener
    ){
        stepBean=bean
        // The four lists are parallel, and position 0 to 3 in each matches the same position in
        // bean.statusList. statusList needs at least four entries, or updateViewThemes throws an
        // index error.
        val vimgItems = arrayListOf(binding.vimgItem01, binding.vimgItem02, binding.vimgItem03, binding.vimgItem04)
        val vimgChecks = arrayListOf(binding.vimgCheck01, binding.vimgCheck02, binding.vimgCheck03, binding.vimgCheck04)
        val vimgOutlines = arrayListOf(binding.vimgOutline01, binding.vimgOutline02, binding.vimgOutline03, binding.vimgOutline04)
        val textItems = arrayListOf(binding.textItem01, binding.textItem02, binding.textItem03, binding.textItem04)
        binding.tvProgress.text =  bean.step.toString()
        binding.tvTip.text = bean.indicator.toString()
        for (index in vimgItems.indices){
            println("###i=" + index + ",max="+vimgItems.size  + "," + (index < vimgItems.size))
            vimgItems[index].setOnClickListener {
                if (isClicking.get()){
                    return@setOnClickListener
                }
                isClicking.set(true)
                bean.onlyCheckItem(index)
                updateViewThemes(vimgItems,bean,textItems,vimgChecks,vimgOutlines)
               // The delay runs in lifecycleScope. If the fragment's lifecycle ends within the 500
               // ms, onNext is never called and isClicking is not cleared.
               lifecycleScope.launch {
                   withContext(Dispatchers.Default){
                       delay(500)
                       withContext(Dispatchers.Main){
                           isClicking.set(false)
                           nextListener.onNext(index)
                       }
                   }
               }
            }
        }
        // Paints the initial state from the bean before any tap.
        updateViewThemes(vimgItems,bean,textItems,vimgChecks,vimgOutlines)
    }
    private fun updateViewThemes(vimgItems: java.util.ArrayList<RoundedCornerImageView>, bean: CopdPretaskStepBean, textItems: java.util.ArrayList<TextView>, vimgChecks: java.util.ArrayList<ImageView>, vimgOutlines: java.util.ArrayList<ImageView>) {
        for (index in vimgItems.indices){
            val stepStatus = bean.statusList[index]
            vimgItems[index].setImageResource(stepStatus.resIcon)
            textItems[index].setText(stepStatus.desc)
            // Check and outline are shown or hidden together. A checked entry gets both, and an
            // unchecked one gets neither.
            if(stepStatus.checked){
                vimgChecks[index].visibility = View.VISIBLE
                vimgOutlines[index].visibility = View.VISIBLE
            }else{
                vimgChecks[index].visibility = View.GONE
                vimgOutlines[index].visibility = View.GONE
            }
        }
    }
    abstract  fun initForm()
    abstract  fun commitForm()
    /**
     * Called when the top bar's finish fires, after the bean's items are reset.
     */
    abstract fun doNavBack()
}
