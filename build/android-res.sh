#!/bin/bash
# Builds the Android side for Maven: AAR classes onto the class path, aapt (v1) over app + AAR res,
# R classes for the AAR packages, and Robolectric's test_config.properties.
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies / unpack.
# Args: <basedir> <app package> [<build directory>]
set -euo pipefail
BASE=$1; APP_PKG=$2; HAND_R=$BASE/src/main/java/com/dallatra/nesthope   # where the hand-written R classes are (ids in hex or decimal)
T=${3:-$BASE/target}; A=$T/android
AARS=$T/aars            # copy-dependencies, one sub-folder per scope (compile/runtime/test)
FW=$T/android-fw        # resources.arsc + AndroidManifest.xml of android-all 14 (API 34)
STAMP=$A/.stamp

# up to date? (nothing newer than the stamp among the inputs)
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/pom.xml" "$BASE/src/main/res" "$BASE/src/main/assets" "$HAND_R" "$BASE/src/main/AndroidManifest.xml" "$AARS" "$BASE/build" -newer "$STAMP" -print -quit)" ] \
   && [ -d "$T/classes/androidx" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$A"; mkdir -p "$A/aar" "$A/res" "$A/gen" "$A/app-r" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unpack every AAR; classes.jar (+ libs/*.jar) into target/classes, test-scope ones into target/test-classes
for f in "$AARS"/*/*.aar; do
  scope=$(basename "$(dirname "$f")"); n=$(basename "$f" .aar); d=$A/aar/$n
  unzip -qo "$f" -d "$d"
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  rm -f "$out/META-INF/MANIFEST.MF"
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && cp -r "$d/res" "$A/res/$n"
  # package <TAB> R.txt, for the AAR's own R class (its classes.jar refers to it, the AAR does not ship it)
  [ -s "$d/R.txt" ] && printf '%s\t%s\n' "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" "$d/R.txt" >> "$A/libs.tsv"
done

# 2. Debian's aapt2 is Android 10's: it has no <macro> (Android 12): inline the macros
perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' "$A"/res/*/values/values.xml > "$A/macros.tsv"
grep -rl --include='*.xml' -e '<macro' -e '@macro/' "$A/res" | MACROS="$A/macros.tsv" xargs -r perl -0pi -e '
  BEGIN { local $/ = "\n"; open my $f, "<", $ENV{MACROS} or die; while (<$f>) { chomp; my ($k, $v) = split /\t/; $M{$k} = $v } }
  s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
  s/\@macro\/([\w.]+)/exists $M{$1} ? $M{$1} : die "unknown macro $1\n"/ge;
'

# 3. aapt2: compile each res folder, link with the AARs as overlays (-R); ids pinned by --stable-ids,
#    made from the hand-written R classes (field names are mangled: pass 1 --emit-ids gives the real names)
(cd "$FW" && jar --create --no-compress --no-manifest --file "$A/android.jar" resources.arsc AndroidManifest.xml)
mkdir -p "$A/flat"
aapt2 compile --dir "$BASE/src/main/res" -o "$A/flat/app.zip"
R=(); for d in "$A"/res/*; do n=$(basename "$d"); aapt2 compile --no-crunch --dir "$d" -o "$A/flat/$n.zip"; R+=(-R "$A/flat/$n.zip"); done
link() {
  aapt2 link --auto-add-overlay -I "$A/android.jar" -A "$BASE/src/main/assets" --manifest "$BASE/src/main/AndroidManifest.xml" "${R[@]}" "$A/flat/app.zip" "$@" \
    > "$A/link.log" 2>&1 || { cat "$A/link.log"; exit 1; }
  grep -v -e 'generated id' -e 'Unknown chunk' "$A/link.log" || true   # known, harmless warnings
}
link -o "$A/pass1.ap_" --emit-ids "$A/ids-all.txt"
find $HAND_R -name R.java | xargs perl -e '
  my ($pkg, $all) = (shift, shift); my %real;
  open my $a, "<", $all or die; while (<$a>) { /^[\w.]+:(\w+)\/(\S+) = / and $real{"$1/" . ($2 =~ tr/./_/r)} = "$1/$2" }
  my %out; for my $f (@ARGV) { open my $r, "<", $f or die; my $type;
    while (<$r>) { $type = $1 if /class (\w+)\s*\{/; next unless /static\s+(?:final\s+)?int\s+(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|\d{10})\b/;
      my $id = $2 =~ /^0x/ ? $2 : sprintf("0x%08x", $2);
      my $k = "$type/$1"; next unless $real{$k}; $out{"$pkg:$real{$k} = $id"} = 1 } }   # only what the app defines
  print "$_\n" for sort keys %out' "$APP_PKG" "$A/ids-all.txt" > "$A/stable-ids.txt"
link -o "$A/resources.ap_" --stable-ids "$A/stable-ids.txt" --java "$A/app-r" --output-text-symbols "$A/R.txt"

# 4. one R class per AAR package, with the symbols of its R.txt and the final ids of the app's R.txt;
#    compiled straight into target/classes (no app-package R is made: the app keeps hand-written ones)
perl -e '
  my ($final, $libs, $gen) = @ARGV; my %v;
  open my $f, "<", $final or die; while (<$f>) { /^(int(?:\[\])?) (\w+) (\w+) (.*)$/ and $v{"$2 $3"} = $4 }
  my %syms; open my $l, "<", $libs or die;
  while (<$l>) { chomp; my ($pkg, $rtxt) = split /\t/; open my $r, "<", $rtxt or die;
    while (<$r>) { /^(int(?:\[\])?) (\w+) (\w+) / or next; my $k = "$2 $3";
      if (defined $v{$k}) { $syms{$pkg}{$2}{$3} = [$1, $v{$k}] } else { $gone++ } } }   # as AGP: keep what the table has
  print "android-res: $gone R.txt symbols of older dependency versions left out\n" if $gone;
  for my $pkg (keys %syms) { (my $dir = $pkg) =~ s{\.}{/}g; $dir = "$gen/$dir"; system("mkdir", "-p", $dir);
    open my $o, ">", "$dir/R.java" or die; print $o "package $pkg;\n\npublic final class R {\n";
    for my $t (sort keys %{$syms{$pkg}}) { print $o "  public static final class $t {\n";
      for my $n (sort keys %{$syms{$pkg}{$t}}) { my ($jt, $val) = @{$syms{$pkg}{$t}{$n}};
        print $o "    public static $jt $n = $val;\n" } print $o "  }\n" } print $o "}\n" }
' "$A/R.txt" "$A/libs.tsv" "$A/gen"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$A/gen" -name R.java)

# 5. Robolectric's build-system API (binary resources)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
touch "$STAMP"
echo "android-res: done"
