/*
 * End-to-end tests for Data Studio in the main window. One stage and one stub HTTP server serve
 * all tests, and each test opens its own Data Studio tab. A test writes CSV files into a shared
 * temp folder, adds sources and charts through the toolbar buttons and their dialogs, then polls
 * until the charts show the expected data. The helpers press toolbar buttons, fill dialogs, pick
 * the newest tile in the grid and render chart data as sorted text. After each test a check
 * confirms the FX thread threw nothing.
 */
package com.obnenix.studio.apps.dataapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.obnenix.studio.Fx;
import com.obnenix.studio.datasource.DataViewThread;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.chart.Axis;
import javafx.scene.chart.Chart;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TitledPane;
import javafx.scene.control.ToolBar;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives Data Studio tabs in the window that ObnenixStudioJavaFXApp builds.
 */
class DataStudioTest {

    /**
     * Static, so one temp folder lives for the whole class; the stub server serves files from it
     * and the tests write their CSV and configuration files into it.
     */
    @TempDir
    static Path dir;
    static Stage stage;
    static Process server;
    /**
     * An array so Fx.stubServer can hand back the free port it picked.
     */
    static int[] port = new int[1];

    @BeforeAll
    static void open() throws Exception {
        stage = Fx.studio();
        // Started once for the class; the web source URLs in the tests use port[0].
        server = Fx.stubServer(dir.toFile(), port);
    }

    @AfterEach
    void noErrorOnTheFxThread() {
        // Fx.errors is not cleared between tests, so an error thrown on the FX thread during one
        // test also fails each test that runs after it.
        assertTrue(Fx.errors.isEmpty(), Fx.errors.toString());
    }

    @AfterAll
    static void close() throws Exception {
        // Each DataViewThread still alive in the JVM is stopped before the server it may poll is
        // destroyed and the stage is closed.
        Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof DataViewThread)
                .forEach(thread -> ((DataViewThread) thread).stopThread());
        server.destroy();
        Fx.run(stage::close);
    }

    static VBox openDataStudio() throws Exception {
        // Each call opens a new Data Studio tab, so a test starts with no sources or charts of its
        // own.
        return (VBox) Fx.openApp(stage, "Data Studio");
    }

    static void press(VBox app, String text) throws Exception {
        // The toolbar is the app's first child. Fx.press fires the button later on the FX thread,
        // because the button's handler blocks in a dialog's showAndWait.
        Fx.press(Fx.call(() -> (Button) ((ToolBar) app.getChildren().get(0)).getItems().stream()
                .filter(item -> item instanceof Button && text.equals(((Button) item).getText())).findFirst().get()));
    }

    static GridPane grid(VBox app) {
        // The tile grid is the app's second child.
        return (GridPane) app.getChildren().get(1);
    }

    static Path write(String name, String content) throws Exception {
        // Writes into the shared temp folder, replacing any file of that name, and returns its
        // path.
        return Files.writeString(dir.resolve(name), content);
    }

    static void addFileSource(VBox app, String name, Path file) throws Exception {
        press(app, "+ File Data Source");
        // The dialog's first text field takes the source name and the second takes the file path.
        Fx.fill("Add File Data Source", List.of(name, file.toString()), List.of());
    }

    /** Adds a chart through its button and dialog, and gives the chart of the new tile. */
    static <T extends Chart> T addChart(VBox app, String button, String dialogTitle, List<String> texts, List<String> choices) throws Exception {
        // The tile count before the press is the index the new tile will take, so get(tiles) picks
        // it once the grid has grown.
        int tiles = Fx.call(() -> grid(app).getChildren().size());
        press(app, button);
        Fx.fill(dialogTitle, texts, choices);
        // The cast to T is not checked here; the chart type the caller declares is checked when
        // the result is assigned.
        return (T) Fx.await(() -> grid(app).getChildren().size() > tiles
                ? ((TitledPane) grid(app).getChildren().get(tiles)).getContent() : null, 10_000);
    }

    /** Each series as name=[x:y, ...], once the chart shows the given number of points. */
    static String points(XYChart<?, ?> chart, int count) throws Exception {
        return Fx.await(() -> {
            Map<String, List<String>> points = new TreeMap<>();
            int total = 0;
            for (XYChart.Series<?, ?> series : chart.getData()) {
                // TreeMap orders series by name so the text is the same on every run; within a
                // series, points keep the chart's order.
                points.put(series.getName(), series.getData().stream().map(d -> d.getXValue() + ":" + d.getYValue()).toList());
                total += series.getData().size();
            }
            // The wait ends at the given count or more; if the chart shows more points, the
            // caller's comparison of the text fails instead.
            return total >= count ? points.toString() : null;
        }, 15_000);
    }

    @Test
    void fileSourceFeedsALineChart() throws Exception {
        VBox app = openDataStudio();
        addFileSource(app, "prices", write("prices.csv", "0,3,0\na,1,10\nb,1,4\na,2,12\nb,2,7\n"));

        // The text fills the title field; the choices select the source and the chart kind in the
        // dialog's two choice boxes.
        LineChart<?, ?> chart = addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Prices"), List.of("prices", "Line Chart"));

        // Rows after the first read as dsId, x and y: a,1,10 becomes point 1.0:10.0 in series a,
        // and b's two rows form series b.
        assertEquals("{a=[1.0:10.0, 2.0:12.0], b=[1.0:4.0, 2.0:7.0]}", points(chart, 4));
    }

    @Test
    void scatterAndAreaChartsShowTheRows() throws Exception {
        VBox app = openDataStudio();
        addFileSource(app, "xy", write("xy.csv", "0,1,0\na,1,10\na,2,12\n"));

        for (String kind : List.of("Scatter Chart", "Area Chart")) {
            // Each pass adds another tile to the same tab, both reading source xy.
            XYChart<?, ?> chart = addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of(kind), List.of("xy", kind));
            assertEquals("{a=[1.0:10.0, 2.0:12.0]}", points(chart, 2), kind);
        }
    }

    @Test
    void timeSeriesChartPlacesDatesOnATimeAxis() throws Exception {
        VBox app = openDataStudio();
        // Three x formats: a date alone, a date with a time, and a date-time with a further
        // millisecond field.
        addFileSource(app, "temps", write("temps.csv", "0,2,0\nt,2024-01-01,3\nt,2024-01-02 12:00:00,5\nt,2024-01-03 00:00:01 500,4\n"));

        LineChart<Number, Number> chart = addChart(app, "+ Time Series Chart", "Add Time Series Chart", List.of("Temps"), List.of("temps"));

        long day = Instant.parse("2024-01-01T00:00:00Z").toEpochMilli();
        // The first row lands at the start of the day, the second 36 hours later, and the third
        // two days plus one second and 500 ms later.
        assertEquals("{t=[" + day + ":3.0, " + (day + 36 * 3600_000L) + ":5.0, " + (day + 2 * 86400_000L + 1500) + ":4.0]}", points(chart, 3));
        // Checks that the tick formatter turns milliseconds back into UTC text to the minute.
        assertEquals("2024-01-02 12:00", ((NumberAxis) chart.getXAxis()).getTickLabelFormatter().toString(day + 36 * 3600_000L));
    }

    @Test
    void pieChartSumsXPerDsIdFromRowsWithAnAbsoluteIndexAndNoY() throws Exception {
        VBox app = openDataStudio();
        addFileSource(app, "visits", write("visits.csv", "10,12,2\n10,phone,2\n11,phone,3\n12,tablet,1\n"));

        PieChart chart = addChart(app, "+ Pie Chart", "Add Pie Chart", List.of("Visits"), List.of("visits"));

        // toMap with a keep-first merge into a TreeMap gives one sorted name=value entry per
        // slice.
        assertEquals("{phone=5.0, tablet=1.0}", Fx.await(() -> chart.getData().size() == 2 ? chart.getData().stream()
                .collect(Collectors.toMap(PieChart.Data::getName, PieChart.Data::getPieValue, (a, b) -> a, TreeMap::new)).toString() : null, 10_000));
    }

    @Test
    void barChartSumsXPerDsIdFromRowsWithARelativeIndex() throws Exception {
        VBox app = openDataStudio();
        addFileSource(app, "devices", write("devices.csv", "100,102,1\n0,phone,2\n1,phone,3\n2,tablet,1\n"));

        XYChart<?, ?> chart = addChart(app, "+ Bar Chart", "Add Bar Chart", List.of("Devices"), List.of("devices"));

        // x is both the bar's category and its series name; phone's rows with y 2 and 3 sum to 5
        // on one bar.
        assertEquals("{phone=[phone:5.0], tablet=[tablet:1.0]}", points(chart, 2));
    }

    @Test
    void stackedBarChartStacksEachDsIdPerXAndALaterRowSetsTheSegment() throws Exception {
        VBox app = openDataStudio();
        // Row north,Q1,5 comes after north,Q1,1 and must replace it rather than add to it, so
        // north's Q1 is expected as 5.
        Path file = write("sales.csv", "0,3,0\nnorth,Q1,1\nsouth,Q1,2\nnorth,Q2,4\nnorth,Q1,5\n");
        addFileSource(app, "sales", file);

        // No texts, as this dialog has no title field; the tile takes the fixed title checked
        // below.
        XYChart<String, ?> chart = addChart(app, "+ Stacked Bar Chart", "Add Stacked Bar Chart", List.of(), List.of("sales"));

        assertEquals("{north=[Q1:5.0, Q2:4.0], south=[Q1:2.0]}", points(chart, 3));
        assertEquals("Stacked Bar Chart", Fx.call(() -> ((TitledPane) grid(app).getChildren().get(0)).getText()));

        // a new x at a later poll: each label stands where its bar is drawn
        Files.move(write("sales.tmp", "0,5,0\nnorth,Q1,1\nsouth,Q1,2\nnorth,Q2,4\nnorth,Q1,5\nnorth,Q3,3\nsouth,Q3,1\n"), file, StandardCopyOption.ATOMIC_MOVE);
        assertEquals("{north=[Q1:5.0, Q2:4.0, Q3:3.0], south=[Q1:2.0, Q3:1.0]}", points(chart, 5));
        Axis<String> axis = chart.getXAxis();
        // Waits until every tick sits at the display position of its own category, then expects
        // the categories in order.
        assertEquals("[Q1, Q2, Q3]", Fx.await(() -> axis.getTickMarks().stream().allMatch(tick -> tick.getPosition() == axis.getDisplayPosition(tick.getValue()))
                ? axis.getTickMarks().stream().map(Axis.TickMark::getValue).toList().toString() : null, 5_000));
    }

    @Test
    void chartShowsTheRowsAppendedToItsFileAtTheNextPoll() throws Exception {
        VBox app = openDataStudio();
        Path file = write("growing.csv", "0,1,0\na,1,1\na,2,2\n");
        addFileSource(app, "growing", file);
        XYChart<?, ?> chart = addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Growing"), List.of("growing", "Line Chart"));
        points(chart, 2);

        // The new file has one extra row at the end; the expected text shows the chart gained only
        // that point and no second copy of the first two.
        Files.move(write("growing.tmp", "0,2,0\na,1,1\na,2,2\na,3,3\n"), file, StandardCopyOption.ATOMIC_MOVE);

        assertEquals("{a=[1.0:1.0, 2.0:2.0, 3.0:3.0]}", points(chart, 3));
    }

    @Test
    void sourceWhoseFileIsMissingShowsTheErrorDialog() throws Exception {
        VBox app = openDataStudio();
        // The path does not exist; the failure is expected to reach the user as an error dialog,
        // not as an exception in the test.
        addFileSource(app, "missing", dir.resolve("no-such-file.csv"));

        addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Missing"), List.of("missing", "Line Chart"));

        Window errorDialog = Fx.await(() -> Window.getWindows().stream()
                .filter(w -> !Fx.all(w.getScene().getRoot(), Label.class,
                        label -> label.getText().equals("ERROR: File not found: " + dir.resolve("no-such-file.csv"))).isEmpty())
                .findFirst().orElse(null), 10_000);
        // Closing the dialog keeps it from matching window searches in later tests.
        Fx.run(((Stage) errorDialog)::close);
    }

    @Test
    void webSourceAsksForTheRowsAfterTheLastItGot() throws Exception {
        VBox app = openDataStudio();
        // Unlike the file sources' CSVs, the served feed has no leading line before its rows.
        Path feed = write("feed.csv", "a,1,1\nb,1,2\n");
        press(app, "+ Web Data Source");
        Fx.fill("Add Web Data Source", List.of("feed", "http://localhost:" + port[0] + "/feed.csv?sensor=1"), List.of());

        XYChart<?, ?> chart = addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Feed"), List.of("feed", "Line Chart"));
        assertEquals("{a=[1.0:1.0], b=[1.0:2.0]}", points(chart, 2));

        // Appending makes a third row available to the source's next request.
        Files.writeString(feed, "a,2,3\n", StandardOpenOption.APPEND);

        assertEquals("{a=[1.0:1.0, 2.0:3.0], b=[1.0:2.0]}", points(chart, 3));
        // After the two rows already received, the source's next request added from=2 and
        // count=100 to its own query string.
        assertTrue(Files.readString(dir.resolve("server.log")).contains("GET /feed.csv?sensor=1&from=2&count=100"));
    }

    /** The tiles of the tab in grid order: title, chart kind and x axis label, row and column. */
    static List<String> tiles(VBox app) {
        // Each tile is rendered as its title, chart class, a slash and the x axis label for XY
        // charts, then row,column; a pie chart has no axis part.
        return grid(app).getChildren().stream().map(node -> {
            Node chart = ((TitledPane) node).getContent();
            String axis = chart instanceof XYChart ? "/" + ((XYChart<?, ?>) chart).getXAxis().getLabel() : "";
            return ((TitledPane) node).getText() + " " + chart.getClass().getSimpleName() + axis + " " + GridPane.getRowIndex(node) + "," + GridPane.getColumnIndex(node);
        }).toList();
    }

    @Test
    void saveWritesSourcesAndChartsAndLoadRebuildsThemInANewTab() throws Exception {
        VBox app = openDataStudio();
        Path file = write("all.csv", "0,0,0\na,1,1\n");
        write("dates.csv", "a,2024-01-01,1\n");
        addFileSource(app, "all", file);
        press(app, "+ Web Data Source");
        Fx.fill("Add Web Data Source", List.of("web", "http://localhost:" + port[0] + "/dates.csv"), List.of());
        addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Line"), List.of("all", "Line Chart"));
        addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Scatter"), List.of("all", "Scatter Chart"));
        addChart(app, "+ X,Y Chart", "Add X,Y Chart", List.of("Area"), List.of("all", "Area Chart"));
        addChart(app, "+ Time Series Chart", "Add Time Series Chart", List.of("Time"), List.of("web"));
        addChart(app, "+ Pie Chart", "Add Pie Chart", List.of("Pie"), List.of("all"));
        addChart(app, "+ Bar Chart", "Add Bar Chart", List.of("Bar"), List.of("all"));
        // Seven charts in all; the expected row,column pairs below show them placed four to a row.
        addChart(app, "+ Stacked Bar Chart", "Add Stacked Bar Chart", List.of(), List.of("all"));

        Path saved = dir.resolve("saved.cfg");
        press(app, "Save");
        // Save opens a native file chooser, which is answered through xdotool.
        Fx.chooseFile("Save Data Studio Configuration", saved.toString());

        // The file holds one ds line per source and one dva line per chart, in the order they were
        // added; the stacked bar chart is saved under its fixed title.
        assertEquals(List.of("ds;all;2;" + file + ";CSV (Comma Separated Values)",
                "ds;web;3;http://localhost:" + port[0] + "/dates.csv;CSV (Comma Separated Values)",
                "dva;all;LineChart;Line", "dva;all;ScatterChart;Scatter", "dva;all;AreaChart;Area", "dva;web;TimeSeriesChart;Time",
                "dva;all;PieChart;Pie", "dva;all;BarChart;Bar", "dva;all;StackedBarChart;Stacked Bar Chart"), Files.readAllLines(saved));

        VBox loaded = openDataStudio();
        press(loaded, "Load");
        Fx.chooseFile("Load Data Studio Configuration", saved.toString());

        // Each chart kind sets its own x axis label; the stacked bar chart's category axis has
        // none, so its label prints as null.
        List<String> expected = List.of("Line LineChart/No of Days 0,0", "Scatter ScatterChart/No of Days 0,1", "Area AreaChart/No of Days 0,2",
                "Time LineChart/Time 0,3", "Pie PieChart 1,0", "Bar BarChart/Devices 1,1", "Stacked Bar Chart StackedBarChart/null 1,2");
        assertEquals(expected, Fx.await(() -> grid(loaded).getChildren().size() == 7 ? tiles(loaded) : null, 10_000));
        // The loaded tab must match the saved tab tile for tile.
        assertEquals(Fx.call(() -> tiles(app)), Fx.call(() -> tiles(loaded)));
    }

    @Test
    void downloadReadsAConfigurationFromAUrl() throws Exception {
        Path file = write("down.csv", "0,1,0\na,1,10\na,2,12\n");
        // Source old has no chart, so only one tile, built from source down, is expected.
        write("studio.cfg", "ds;old;1;" + file + ";CSV (Comma Separated Values)\nds;down;2;" + file + ";CSV (Comma Separated Values)\ndva;down;AreaChart;Downloaded\n");
        VBox app = openDataStudio();

        press(app, "Download");
        Fx.fill("Download Configuration From Web", List.of("http://localhost:" + port[0] + "/studio.cfg"), List.of());

        // Waits for the first tile to appear, then expects it to be the only one.
        assertEquals(List.of("Downloaded AreaChart/No of Days 0,0"), Fx.await(() -> grid(app).getChildren().isEmpty() ? null : tiles(app), 10_000));
        assertEquals("{a=[1.0:10.0, 2.0:12.0]}", points((XYChart<?, ?>) Fx.call(() -> ((TitledPane) grid(app).getChildren().get(0)).getContent()), 2));
    }
}
