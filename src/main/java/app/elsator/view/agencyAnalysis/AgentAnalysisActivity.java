package app.elsator.view.agencyAnalysis;

import app.elsator.view.RealBaseActivity;

public class AgentAnalysisActivity extends RealBaseActivity {
}
