package app.altarex.card;

import android.content.Context;

import app.altarex.api.AltaRex;
import com.ralrobex.function.cpu.bean.TemperatureState;
import app.core.feature.cpu.HardwareMonitor;
import app.core.feature.cpu.bean.CpuStatus;
import app.core.feature.cpu.bean.TemperatureReading;
import app.core.feature.lucky.card.BaseCardProvider;

/**
 * cpu卡片对象提供者
 */
public class CpuCardProvider extends BaseCardProvider
{
    public CpuStatus cpuState;

    public CpuCardProvider(Context context)
    {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        HardwareMonitor hardwareMonitor = HardwareMonitor.getInstance();
        // Side effect: createCard passes this field on, so isAvailable must run before createCard.
        cpuState = hardwareMonitor.getCpuStatus();

        TemperatureReading reading = cpuState.getTemperature();
        // Validity is checked on the reading before convertUnit is applied.
        boolean isValid = TemperatureState.isTemperatureValid(reading);
        reading.convertUnit();
        // 温度达到50度才展示
        boolean isHigh = reading.getValue() >= 50;
        boolean isBusy = hardwareMonitor.isBusy();

        // Shown only for a valid reading of at least 50 while the monitor is not busy.
        return isValid && !isBusy && isHigh;
    }

    @Override
    public AltaRex createCard()
    {
        return new CpuAltaRex(context, 81, cpuState);
    }

    @Override
    public int getCardType()
    {
        return 1;
    }
}
