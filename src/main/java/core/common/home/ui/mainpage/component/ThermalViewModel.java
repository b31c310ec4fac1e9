/*
 * Builds a CpuStatus from the CPU status manager's last problem result each time getLiveData is
 * called, and posts it on one LiveData that the view model keeps for its whole life.
 */
package core.common.home.ui.mainpage.component;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralrobex.function.cpu.CpuStatusManager;
import com.ralrobex.function.cpu.bean.CpuProblemResult;

import core.feature.tool.cpu.status.CpuStatus;
import core.feature.tool.monitor.temperature.TemperatureReading;

/**
 * The CPU state for the home grid, from the CPU status manager's last result.
 */
public class ThermalViewModel extends ViewModel {
    private final MutableLiveData<CpuStatus> status = new MutableLiveData<>();

    public LiveData<CpuStatus> getLiveData() {
        CpuStatusManager manager = CpuStatusManager.getInstance();
        // A missing manager or result gives -1 degrees, the unreadable value TemperatureReading
        // uses.
        CpuProblemResult result = manager == null ? null : manager.getProblemResult();
        int celsius = result == null ? -1 : result.getTemperature().getValue();
        // setValue must run on the main thread; every call sends a new status to current
        // observers, even when the temperature has not changed.
        status.setValue(new CpuStatus(new TemperatureReading(celsius)));
        return status;
    }
}
