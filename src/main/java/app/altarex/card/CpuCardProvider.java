/*
 * Decides whether the CPU card shows. It reads the problem result from CpuStatusManager and needs
 * a valid temperature of at least 50 after Celsius conversion, with no recent cooling. isAvailable
 * stores that result in cpuState, which stays null until it is first called.
 */
package app.altarex.card;

import android.content.Context;

import app.altarex.api.AltaRex;
import com.ralrobex.function.cpu.bean.TemperatureState;
import com.ralrobex.function.cpu.CpuStatusManager;
import com.ralrobex.function.cpu.bean.CpuProblemResult;
import com.ralrobex.function.cpu.bean.CpuTemperature;
import app.core.feature.lucky.card.BaseCardProvider;

/**
 * cpu卡片对象提供者
 */
public class CpuCardProvider extends BaseCardProvider
{
    public CpuProblemResult cpuState;

    public CpuCardProvider(Context context)
    {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        CpuStatusManager hardwareMonitor = CpuStatusManager.getInstance();
        cpuState = hardwareMonitor.getProblemResult();

        CpuTemperature reading = cpuState.getTemperature();
        // Validity is checked on the reading before convertToCelsius is applied.
        boolean isValid = TemperatureState.isTemperatureValid(reading);
        reading.convertToCelsius();
        // 温度达到50度才展示
        boolean isHigh = reading.getValue() >= 50;
        // A recent cooling run hides the card even when the reading is high.
        boolean isBusy = hardwareMonitor.isRecentlyCooled();

        return isValid && !isBusy && isHigh;
    }

    @Override
    public AltaRex createCard()
    {
        // 81 is the card type passed by every provider shown, while getCardType returns the
        // provider's own category.
        return new CpuAltaRex(context, 81, cpuState);
    }

    @Override
    public int getCardType()
    {
        return 1;
    }
}
