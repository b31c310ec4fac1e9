/*
 * Builds the CPU card on the shared layout from LuckyFunctionCard. It fills the title, image,
 * description and button, and hides the subtitle. Clicking the button launches the CPU cooler and
 * then reports the click through onCardClick.
 */
package app.altarex.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.canglong.security.master.R;
import com.ralrobex.function.cpu.bean.TemperatureUnit;
import com.ralrobex.function.cpu.activity.CpuCoolerLauncher;
import com.ralrobex.function.cpu.bean.CpuProblemResult;
import com.ralrobex.function.cpu.bean.CpuTemperature;

/**
 * cpu卡片
 */
public class CpuAltaRex extends LuckyFunctionCard
{

    public CpuAltaRex(Context context, int cardType, CpuProblemResult cpuState)
    {
        super(context, cardType);
    }

    @Override
    public View createView(ViewGroup parentView)
    {
        // This must run first: it inflates the layout and binds titleView, subtitleView,
        // imageView, descView and actionButton, which are null before it.
        super.createView(parentView);

        titleView.setText(R.string.lucky_func_card_cpu_title);
        // INVISIBLE rather than GONE keeps the subtitle's space in the layout.
        subtitleView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.drawable.lucky_func_cpu_image);
        // The description is built from a 50 Celsius reading, passed through convertToCelsius before
        // formatting.
        CpuTemperature reading = new CpuTemperature(50F, TemperatureUnit.Celsius);
        reading.convertToCelsius();
        descView.setText(context.getString(R.string.lucky_func_card_cpu_desc, reading.getValueText()));
        actionButton.textView.setText(R.string.lucky_func_card_cpu_btn);
        actionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CpuCoolerLauncher.launch(context);

                onCardClick();
            }
        });
        return getContentView();
    }

    /**
     * Sent as the target of the show and click statistics events.
     */
    @Override
    public String getCardId() {
        return "1";
    }
}
